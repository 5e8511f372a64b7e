/*
 * Deletes the stored connection data of one contract from the repository's wipe data model, then
 * starts a refresh of the repository's connection data. The three constructor arguments are held
 * in final fields and read only when call runs.
 */
package obfuscated;

import de.talvovio.meincongstar.core.util.RXExtensionsKt;
import de.talvovio.meincongstar.features.connectiondata.ConnectionDataRepository;

/**
 * Removes the stored connection data of a contract and refreshes it.
 */
public final class ConnectionDataCall implements Action3 {
    public final ConnectionDataRepository repository;
    public final String customerId;
    public final String contractId;

    public ConnectionDataCall(ConnectionDataRepository repository, String customerId, String contractId) {
        this.repository = repository;
        this.customerId = customerId;
        this.contractId = contractId;
    }

    @Override
    public final void call() {
        ConnectionDataRepository repository2 = this.repository;
        String customerId = this.customerId;
        String contractId = this.contractId;
        Intrinsics.checkNotNullParameter((Object) repository2, "this$0");
        Intrinsics.checkNotNullParameter((Object) customerId, "$customerId");
        Intrinsics.checkNotNullParameter((Object) contractId, "$contractId");
        // The delete key is a path built from customerId and contractId under /contracts/. The
        // refresh stream is handed to subscribeInBackground only after delete returns.
        repository2.wipeDataModel.delete(StringBuilderExt.build(new StringBuilder("/").append(customerId).append("/contracts/"), contractId, "/connection-data"));
        RXExtensionsKt.subscribeInBackground(repository2.refreshConnectionData());
    }
}
