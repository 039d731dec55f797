/*
 * Combines protection domains: each current domain is rebuilt with the held subject's principals,
 * and the assigned domains are appended unchanged after them.
 */
package unnamed;

import javax.security.auth.AuthPermission;
import javax.security.auth.Subject;

import java.security.DomainCombiner;
import java.security.Principal;
import java.security.ProtectionDomain;
import java.util.Set;

public final class SubjectDomainCombiner implements DomainCombiner {

    public static final AuthPermission subjectPermission = new AuthPermission("getSubjectFromDomainCombiner");

    public Subject subject;

    public SubjectDomainCombiner(Subject subject) {
        // Rejecting null here lets combine call getPrincipals without a check.
        if (subject == null) {
            throw new NullPointerException();
        }
        this.subject = subject;
    }

    @Override
    public final ProtectionDomain[] combine(ProtectionDomain[] currentDomains, ProtectionDomain[] assignedDomains) {
        int cnt = 0;
        if (currentDomains != null) {
            cnt += currentDomains.length;
        }
        if (assignedDomains != null) {
            cnt += assignedDomains.length;
        }
        // Both arrays null or empty yields null rather than an empty array.
        if (cnt == 0) {
            return null;
        }
        ProtectionDomain[] newDomains = new ProtectionDomain[cnt];
        int index = 0;
        if (currentDomains != null) {
            // One principal array is built and shared by every rebuilt domain, which keeps the
            // original code source, permissions and class loader.
            Set principals = subject.getPrincipals();
            Principal[] arrayPrincipals = new Principal[principals.size()];
            arrayPrincipals = (Principal[]) principals.toArray(arrayPrincipals);
            for (int i = 0; i < currentDomains.length; i++) {
                // Null entries in currentDomains stay null at the same index.
                if (currentDomains[i] != null) {
                    newDomains[i] =
                            new ProtectionDomain(currentDomains[i].getCodeSource(),
                                    currentDomains[i].getPermissions(),
                                    currentDomains[i].getClassLoader(), arrayPrincipals);
                }
            }
            // Assigned domains start right after the current ones, so 2 current and 3 assigned
            // fill indices 0-1, then 2-4.
            index = currentDomains.length;
        }
        if (assignedDomains != null) {
            System.arraycopy(assignedDomains, 0, newDomains, index, assignedDomains.length);
        }
        return newDomains;
    }

}
