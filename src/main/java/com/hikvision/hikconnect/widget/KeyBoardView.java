/*
 * Builds an on-screen keyboard from the keyboard_view layout with a digit page and an optional
 * letter page, and reports taps to an OnItemKeyBoardListener rather than to an input field. The
 * constructors inflate the layout and bind its keys. Then updateSwitchAbc picks the starting page
 * from supportAbc, which stays false until setSupportAbc is called, so the keyboard starts on
 * digits. Every bound key tap goes through onViewClicked: character keys pass their current label
 * text, space passes a single blank, and the two delete keys ask for one character to be removed.
 * The page and case switches only change what is shown, and the case state is kept in inputMode.
 */
package com.hikvision.hikconnect.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.R;

public class KeyBoardView extends FrameLayout {
    @BindView(R.id.abc_layout)
    LinearLayout   abcLayout;
    @BindView(R.id.a_tv)
    AlphabetTextView aTv;
    @BindView(R.id.b_tv)
    AlphabetTextView bTv;
    @BindView(R.id.c_tv)
    AlphabetTextView cTv;
    @BindView(R.id.d_tv)
    AlphabetTextView dTv;
    @BindView(R.id.delete)
    ImageView        delete;
    @BindView(R.id.dot)
    TextView         dot;
    @BindView(R.id.e_tv)
    AlphabetTextView eTv;
    @BindView(R.id.eight_tv)
    TextView         eightTv;
    @BindView(R.id.f_tv)
    AlphabetTextView fTv;
    @BindView(R.id.five_tv)
    TextView         fiveTv;
    @BindView(R.id.four_tv)
    TextView         fourTv;
    @BindView(R.id.g_tv)
    AlphabetTextView gTv;
    @BindView(R.id.h_tv)
    AlphabetTextView hTv;
    @BindView(R.id.i_tv)
    AlphabetTextView iTv;
    @BindView(R.id.j_tv)
    AlphabetTextView jTv;
    @BindView(R.id.k_tv)
    AlphabetTextView kTv;

    @BindView(R.id.keyboard_view)
    LinearLayout   keyboardView;
    @BindView(R.id.l_tv)
    AlphabetTextView lTv;
    @BindView(R.id.m_tv)
    AlphabetTextView mTv;
    @BindView(R.id.n_tv)
    AlphabetTextView nTv;
    @BindView(R.id.nine_tv)
    TextView         nineTv;
    @BindView(R.id.number_layout)
    LinearLayout      numberLayout;
    @BindView(R.id.o_tv)
    AlphabetTextView oTv;
    @BindView(R.id.one_tv)
    TextView         oneTv;
    @BindView(R.id.p_tv)
    AlphabetTextView pTv;
    @BindView(R.id.q_tv)
    AlphabetTextView qTv;
    @BindView(R.id.r_tv)
    AlphabetTextView rTv;
    @BindView(R.id.remove_iv)
    ImageView        removeIv;
    @BindView(R.id.s_tv)
    AlphabetTextView sTv;
    @BindView(R.id.seven_tv)
    TextView         sevenTv;
    @BindView(R.id.six_tv)
    TextView         sixTv;
    @BindView(R.id.space)
    TextView         space;
    @BindView(R.id.switch_abc)
    TextView         switchAbc;
    @BindView(R.id.switch_lowuper)
    ImageView        switchLowuper;
    @BindView(R.id.switch_number)
    TextView         switchNumber;
    @BindView(R.id.t_tv)
    AlphabetTextView tTv;
    @BindView(R.id.three_tv)
    TextView         threeTv;
    @BindView(R.id.two_tv)
    TextView         twoTv;
    @BindView(R.id.u_tv)
    AlphabetTextView uTv;
    @BindView(R.id.v_tv)
    AlphabetTextView vTv;
    @BindView(R.id.w_tv)
    AlphabetTextView wTv;
    @BindView(R.id.x_tv)
    AlphabetTextView xTv;
    @BindView(R.id.y_tv)
    AlphabetTextView yTv;
    @BindView(R.id.z_tv)
    AlphabetTextView zTv;
    @BindView(R.id.zero_tv)
    TextView         zeroTv;

    /**
     * Receives key events; while it is null, character, space and delete taps are dropped, but
     * page and case switches still work.
     */
    private OnItemKeyBoardListener keyListener;

    /**
     * 1 means the letter labels are lower case and 2 means upper case; onViewClicked reads it to
     * decide which way the case key flips.
     */
    private int inputMode = 1;
    /**
     * Whether the letter page can be reached; false makes updateSwitchAbc blank the Abc key and
     * stay on the digit page.
     */
    private boolean supportAbc = false;

    /**
     * Root of the inflated layout; the case methods walk it recursively from here to reach every
     * letter key.
     */
    LinearLayout rootLayout;

    /**
     * Callbacks for key taps; onKeyInput gets the key label as currently displayed, so letters
     * arrive in whatever case is active.
     */
    public interface OnItemKeyBoardListener {
        void onKeyInput(String key);
        void onDeleteKey();
    }

    public KeyBoardView(Context context) {
        super(context);
        initView();
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public KeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates with no parent and adds the result as this view's only child, then binds fields and
     * clicks against that root. updateSwitchAbc must run after binding because it touches
     * switchAbc and both page layouts.
     */
    private void initView() {
        // 获得布局
        rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.keyboard_view, null);
        addView(rootLayout);

        ButterKnife.bind(this, rootLayout);

        updateSwitchAbc();
    }

    /**
     * Setting a click listener here replaces the one ButterKnife attached to switch_abc. With
     * letters off, the key gets empty text and a null listener, so it ignores taps. With letters
     * on, the letter page is shown right away.
     */
    private void updateSwitchAbc() {
        // 更新是否支持字母
        if (supportAbc) {
            // 显示切换到字母的View
            switchAbc.setText("Abc");
            switchAbc.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAbcLayout();
                }
            });
            showAbcLayout();
        } else {
            // 不支持字母
            switchAbc.setText("");
            switchAbc.setOnClickListener(null);
            showNumberLayout();
        }
    }

    /**
     * Showing letters also forces lower case, so every arrival on the letter page starts in lower
     * case whatever inputMode was before.
     */
    private void showAbcLayout() {
        abcLayout.setVisibility(View.VISIBLE);
        numberLayout.setVisibility(View.GONE);

        setLowMode(rootLayout);
    }

    /**
     * Only swaps visibility; inputMode and the letter labels are left as they are.
     */
    private void showNumberLayout() {
        abcLayout.setVisibility(View.GONE);
        numberLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Walks the whole view tree depth first and lowercases each non-empty AlphabetTextView label.
     * Keys of any other type, such as the digit and dot TextViews, keep their text. Each recursive
     * call sets inputMode and the arrow icon again, to the same values.
     */
    private void setLowMode(ViewGroup layout) {
        inputMode = 1;
        switchLowuper.setImageResource(R.drawable.keyboard_low_arrow);

        // 遍历View并转换大小写
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);

            if (v instanceof AlphabetTextView) {
                AlphabetTextView alphabetTv = (AlphabetTextView) v;
                String char1 = alphabetTv.getText().toString();
                if (!TextUtils.isEmpty(char1)) {
                    alphabetTv.setText(char1.toLowerCase());
                }
            }
            if (v instanceof ViewGroup) {
                setLowMode((ViewGroup) v);
            }
        }
    }

    /**
     * Mirror of setLowMode: it uppercases every non-empty letter label and sets inputMode to 2
     * with the upper arrow icon. For example, a label "q" becomes "Q" and is then sent to the
     * listener as "Q".
     */
    private void setUpperMode(ViewGroup layout) {
        inputMode = 2;
        switchLowuper.setImageResource(R.drawable.keyboard_upper_arrow);

        // 遍历View并转换大小写
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);

            if (v instanceof AlphabetTextView) {
                AlphabetTextView alphabetTv = (AlphabetTextView) v;
                String char1 = alphabetTv.getText().toString();
                if (!TextUtils.isEmpty(char1)) {
                    alphabetTv.setText(char1.toUpperCase());
                }
            }
            if (v instanceof ViewGroup) {
                setUpperMode((ViewGroup) v);
            }
        }
    }

    /**
     * Re-runs updateSwitchAbc, so this call also switches the visible page: true jumps to
     * lower-case letters and false jumps to digits.
     */
    public void setSupportAbc(boolean supportAbc) {
        this.supportAbc = supportAbc;
        updateSwitchAbc();
    }

    /**
     * A single handler serves all bound keys and chooses the action by view id. The character
     * cases send the label text, so the text from the layout, after any case change, is exactly
     * what the listener receives. The switch cases change the page or the case and need no
     * listener.
     */
    @OnClick({R.id.a_tv, R.id.b_tv, R.id.c_tv, R.id.d_tv, R.id.dot, R.id.e_tv, R.id.eight_tv,
            R.id.f_tv, R.id.five_tv, R.id.four_tv, R.id.g_tv, R.id.h_tv, R.id.i_tv, R.id.j_tv,
            R.id.k_tv, R.id.l_tv, R.id.m_tv, R.id.n_tv, R.id.nine_tv, R.id.o_tv, R.id.one_tv,
            R.id.p_tv, R.id.q_tv, R.id.r_tv, R.id.s_tv, R.id.seven_tv, R.id.six_tv, R.id.t_tv,
            R.id.three_tv, R.id.two_tv, R.id.u_tv, R.id.v_tv, R.id.w_tv, R.id.x_tv, R.id.y_tv,
            R.id.z_tv, R.id.zero_tv, R.id.delete, R.id.remove_iv, R.id.space, R.id.switch_abc,
            R.id.switch_lowuper, R.id.switch_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.a_tv:
            case R.id.b_tv:
            case R.id.c_tv:
            case R.id.d_tv:
            case R.id.dot:
            case R.id.e_tv:
            case R.id.eight_tv:
            case R.id.f_tv:
            case R.id.five_tv:
            case R.id.four_tv:
            case R.id.g_tv:
            case R.id.h_tv:
            case R.id.i_tv:
            case R.id.j_tv:
            case R.id.k_tv:
            case R.id.l_tv:
            case R.id.m_tv:
            case R.id.n_tv:
            case R.id.nine_tv:
            case R.id.o_tv:
            case R.id.one_tv:
            case R.id.p_tv:
            case R.id.q_tv:
            case R.id.r_tv:
            case R.id.s_tv:
            case R.id.seven_tv:
            case R.id.six_tv:
            case R.id.t_tv:
            case R.id.three_tv:
            case R.id.two_tv:
            case R.id.u_tv:
            case R.id.v_tv:
            case R.id.w_tv:
            case R.id.x_tv:
            case R.id.y_tv:
            case R.id.z_tv:
            case R.id.zero_tv:
                // 按键输入
                if (keyListener == null)
                    break;
                // Letter and digit keys are all TextViews, so one cast serves them; for example, a
                // key labelled "7" sends "7".
                TextView tv = (TextView) view;
                keyListener.onKeyInput(tv.getText().toString());
                break;

            case R.id.delete:
            case R.id.remove_iv:
                // 删除一个字符
                if (keyListener == null)
                    break;
                keyListener.onDeleteKey();
                break;

            case R.id.space:
                // 输入空格
                if (keyListener == null)
                    break;
                keyListener.onKeyInput(" ");
                break;

            case R.id.switch_abc:
                // 切换键盘
                showAbcLayout();
                break;
            // Flips the case based on inputMode: 1 goes to upper and any other value goes to
            // lower. Either walk starts from rootLayout, so every letter key changes together.
            case R.id.switch_lowuper:
                // 切换大小写
                if (inputMode == 1) {
                    setUpperMode(rootLayout);
                } else {
                    setLowMode(rootLayout);
                }
                break;
            case R.id.switch_number:
                // 切换键盘
                showNumberLayout();
                break;

            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops key events from being delivered.
     */
    public void setOnItemKeyBoardListener(OnItemKeyBoardListener keyListener) {
        this.keyListener = keyListener;
    }
}
