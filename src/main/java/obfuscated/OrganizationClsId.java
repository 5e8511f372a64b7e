/*
 * Organization value whose clsId is always absent: it equals any Organization whose getClsId()
 * gives null, hashes to the constant 0 and prints clsId=null.
 */
package obfuscated;

public final class OrganizationClsId extends CrashReport.Session.Application.Organization {
    @Override
    public final void getClsId() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CrashReport.Session.Application.Organization) {
            return ((CrashReport.Session.Application.Organization) obj).getClsId() == null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "Organization{clsId=null}";
    }
}
