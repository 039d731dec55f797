/*
 * Parsed from the terminal list into private fields with getters only. The exception is selected:
 * it is transient, so JSON converters skip it, and only setSelected changes it.
 */
package com.videogo.pre.model.account.terminalbind;

import com.elvoro.did.R;

/**
 * A terminal known to the account: its name, kind and the hardware code ("sign") it logged in with.
 */
public class TerminalBindDeviceInfo {
    /** 1 phone, 2 tablet, 3 computer */
    private int type;
    private String name;
    private String sign;
    /** "Bind" for a bound terminal, "Login" for one that only logged in */
    private String signType;
    private transient boolean selected;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return signType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Uses the type argument rather than the type field. For example, 2 gives the pad icon and 3
     * the PC icon, while 1, 0 or any unknown value falls to the phone icon.
     */
    public int getImageResByType(int type) {
        switch (type) {
            case 2:
                return R.drawable.terminal_type_pad;
            case 3:
                return R.drawable.terminal_type_pc;
            default:
                return R.drawable.terminal_type_phone;
        }
    }
}
