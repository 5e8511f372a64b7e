package de.talvovio.meincongstar.shared.database;

/**
 * A DAO whose data WipeDataModel clears: the contract's data on a contract switch, everything on
 * logout.
 */
public interface WipeableDao {

    void wipeContractData();

    void wipeOnLogout();
}
