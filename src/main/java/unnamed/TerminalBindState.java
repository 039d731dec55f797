/*
 * One eagerly created instance whose public fields the steps of the binding change write and read
 * directly; nothing in this class resets them between changes.
 */
package unnamed;

import com.videogo.pre.http.bean.account.TerminalBindUserInfoResp;

/**
 * Where the terminal-binding change stands: 1..3 a code was asked for and went to contactType
 * (fuzzyContact); 4 the server answered a delete with the account's contact (userInfoResp).
 */
public class TerminalBindState {
    private static final TerminalBindState INSTANCE = new TerminalBindState();

    public int state;
    public String contactType = "";
    public String fuzzyContact = "";
    public TerminalBindUserInfoResp userInfoResp;

    public static TerminalBindState getInstance() {
        return INSTANCE;
    }
}
