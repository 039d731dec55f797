/*
 * Builds and shows a modal Android dialog made of a title, either a message or a caller-supplied
 * view, and up to two buttons. The constructor inflates the common_dialog layout and caches its
 * child views. The nested Builder collects texts, listeners and flags. Its create() then builds
 * the dialog, hides whatever was not configured, and wires each button to call its listener and
 * then cancel the dialog. It also recolors and resizes the text widgets of a custom view. The
 * dialog and the Builder both start out not cancelable.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;

/**
 * 通用对话框类
 * 支持自定义主题和按钮
 */
public final class CommonDialog extends Dialog {

    /**
     * 对话框视图
     */
    private View contentView;

    /**
     * 标题文本
     */
    private TextView titleView;

    /**
     * 内容布局
     */
    private LinearLayout contentLayout;

    /**
     * 消息文本
     */
    private TextView messageView;

    /**
     * 正面按钮
     */
    private Button positiveButton;

    /**
     * 负面按钮
     */
    private Button negativeButton;

    /**
     * 按钮布局
     */
    private LinearLayout buttonLayout;

    /**
     * 分隔线布局
     */
    private LinearLayout dividerLayout;

    /**
     * 主题样式
     */
    private int theme = R.style.CustomDialogLightTheme;

    /**
     * 构造函数
     * @param context 上下文
     * @param theme 主题资源ID
     */
    public CommonDialog(Context context, int theme) {
        super(context, theme);
        // Inflated with a null parent, so the root carries no layout params of its own; create()
        // supplies full width and wrapped height when it attaches the view.
        this.contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_dialog, null);

        // 初始化UI组件
        this.titleView = (TextView) this.contentView.findViewById(R.id.dialog_title);
        // These fields are private, but Builder.create() reads them directly because Builder is
        // nested in this class.
        this.contentLayout = (LinearLayout) this.contentView.findViewById(R.id.dialog_content);
        this.messageView = (TextView) this.contentView.findViewById(R.id.dialog_message);
        this.positiveButton = (Button) this.contentView.findViewById(R.id.dialog_positive_btn);
        this.negativeButton = (Button) this.contentView.findViewById(R.id.dialog_negative_btn);
        this.buttonLayout = (LinearLayout) this.contentView.findViewById(R.id.dialog_button_layout);
        this.dividerLayout = (LinearLayout) this.contentView.findViewById(R.id.dialog_divider_layout);

        // 设置默认不可取消
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * 设置对话框消息
     * @param message 消息内容
     */
    public final void setMessage(String message) {
        // Sets the text on the cached message view, so it can be called before or after show();
        // TextView treats a null message as empty text.
        this.messageView.setText(message);
    }

    /**
     * 对话框构建器
     * 用于创建和配置对话框
     */
    public static final class Builder {
        /**
         * 上下文对象
         */
        private Context context;

        /**
         * 自定义内容视图
         */
        public View customView;

        /**
         * 标题文本
         */
        public String title;

        /**
         * 消息文本
         */
        public String message;

        /**
         * 正面按钮文本
         */
        private String positiveText;

        /**
         * 负面按钮文本
         */
        private String negativeText;

        /**
         * 正面按钮点击监听器
         */
        DialogInterface.OnClickListener positiveListener;

        /**
         * 负面按钮点击监听器
         */
        DialogInterface.OnClickListener negativeListener;

        /**
         * 对话框主题
         */
        private int theme = R.style.CustomDialogLightTheme;

        /**
         * 是否可取消
         */
        public boolean cancelable = false;

        /**
         * 是否在外部触摸时取消
         */
        public boolean canceledOnTouchOutside = false;

        /**
         * 对话框消失监听器
         */
        private DialogInterface.OnDismissListener dismissListener;

        /**
         * 构造函数
         * @param context 上下文
         */
        public Builder(Context context) {
            // The context resolves string resources in the setters and builds and themes the
            // dialog in create(); customView, cancelable and canceledOnTouchOutside are public
            // fields that callers assign directly.
            this.context = context;
        }

        /**
         * 设置消息
         * @param message 消息资源ID
         * @return Builder实例
         */
        public final Builder setMessage(int message) {
            // The resource is resolved at once and stored as plain text; a non-null message makes
            // create() show it and ignore customView.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * 设置标题
         * @param title 标题资源ID
         * @return Builder实例
         */
        public final Builder setTitle(int title) {
            // A title that is null, empty or only whitespace makes create() hide the title view
            // and center the message text.
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * 设置正面按钮
         * @param positiveButtonText 按钮文本资源ID
         * @param listener 点击监听器
         * @return Builder实例
         */
        public final Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            // Setting a text keeps the positive button visible in create(); the listener may be
            // null, in which case a click only cancels the dialog.
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        /**
         * 设置负面按钮
         * @param negativeButtonText 按钮文本资源ID
         * @param listener 点击监听器
         * @return Builder实例
         */
        public final Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            // Mirrors setPositiveButton; when only one of the two texts is set, create() gives the
            // remaining button the single-button background.
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        /**
         * 创建对话框
         * @return 创建的对话框实例
         */
        public final CommonDialog create() {
            // The dialog is final so the anonymous click listeners below can capture it and hand
            // it to the caller's listener as the DialogInterface.
            final CommonDialog dialog = new CommonDialog(context, theme);
            dialog.addContentView(dialog.contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // 设置标题
            dialog.titleView.setText(this.title);
            // trim() makes a whitespace-only title count as none: a title of two spaces is still
            // assigned above, but its view is hidden and the message is centered.
            if (this.title == null || this.title.trim().length() == 0) {
                dialog.messageView.setGravity(Gravity.CENTER);
                dialog.titleView.setVisibility(View.GONE);
            }

            // 设置正面按钮
            if (positiveText != null) {
                dialog.positiveButton.setText(positiveText);
                if (positiveListener != null) {
                    dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            // The caller's listener runs first with BUTTON_POSITIVE, then cancel()
                            // closes the dialog, which also ends in the dismiss listener set
                            // below; a listener cannot keep the dialog open.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            dialog.cancel();
                        }
                    });
                } else {
                    // With no listener the button still closes the dialog.
                    dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                }
            } else {
                // With no positive text, the positive button disappears and the negative one, now
                // alone, gets the single-button background.
                dialog.positiveButton.setVisibility(View.GONE);
                dialog.negativeButton.setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
            }

            // 设置负面按钮
            if (negativeText != null) {
                dialog.negativeButton.setText(negativeText);
                if (negativeListener != null) {
                    dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            // Same order as the positive button: listener with BUTTON_NEGATIVE,
                            // then cancel().
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            dialog.cancel();
                        }
                    });
                } else {
                    dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                }
            } else {
                // The symmetric case; if both texts are null, both buttons get the single-button
                // background and both are hidden.
                dialog.negativeButton.setVisibility(View.GONE);
                dialog.positiveButton.setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
            }

            // 处理按钮为空的情况
            if (((negativeText == null) || (negativeText.trim().length() == 0))
                    && ((positiveText == null) || (positiveText.trim().length() == 0))) {
                // Reached when both texts are null or blank. For example, with positiveText "" and
                // negativeText null, the positive button was left visible above, but here the
                // whole button row and the divider are hidden.
                dialog.dividerLayout.setVisibility(View.GONE);
                dialog.buttonLayout.setVisibility(View.GONE);
                // Minimum sizes drop to zero so the dialog wraps just its content once the buttons
                // are gone.
                dialog.contentView.setMinimumHeight(0);
                dialog.contentView.setMinimumWidth(0);
            }

            // 设置对话框内容
            if (this.message != null) {
                // 显示消息
                dialog.messageView.setText(message);
            } else if (customView != null) {
                // 显示自定义视图
                dialog.contentLayout.removeAllViews();
                // Used only when message is null; the content layout is emptied first, so the
                // custom view replaces whatever it held and fills the width.
                dialog.contentLayout.addView(customView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Theming touches only the custom view and its descendants: backgrounds of groups
                // become transparent, and text, edit and button widgets are recolored.
                applyThemeToViews(customView);
            }

            // 设置对话框属性
            dialog.setCancelable(cancelable);
            // Android's Dialog makes itself cancelable when outside-touch cancel is turned on. So
            // cancelable false with canceledOnTouchOutside true still yields a cancelable dialog,
            // because this call runs second.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Because every button path ends in cancel(), this listener also runs after button
            // clicks, not only after back or outside-touch closes.
            dialog.setOnDismissListener(dismissListener);
            dialog.setContentView(dialog.contentView);
            return dialog;
        }

        /**
         * 对自定义视图应用主题
         * @param view 要应用主题的视图
         */
        private void applyThemeToViews(View view) {
            // The root always gets a transparent background, and nested ViewGroups get one through
            // the recursion; leaf children keep theirs unless applyThemeToView replaces it.
            view.setBackgroundColor(Color.TRANSPARENT);
            if (view instanceof ViewGroup) {
                if (((ViewGroup) view).getChildCount() > 0) {
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                        View childView = ((ViewGroup) view).getChildAt(i);
                        // Depth-first: a child ViewGroup is themed recursively before it is passed
                        // to applyThemeToView, and every direct child goes through
                        // applyThemeToView.
                        if (childView instanceof ViewGroup) {
                            applyThemeToViews(childView);
                        }
                        applyThemeToView(childView);
                    }
                }
            } else {
                applyThemeToView(view);
            }
        }

        /**
         * 对单个视图应用主题
         * @param view 要应用主题的视图
         */
        private void applyThemeToView(View view) {
            // Button and EditText extend TextView, so each passes this branch first and then its
            // own below. For a light-theme Button, the color set here is replaced by
            // dialog_btn_text while the text size set here stays.
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // The color resource follows the Builder's theme field: the dark style selects the
                // dark text colors, and any other value selects the light ones.
                if (theme == R.style.CustomDialogDarkTheme) {
                    textView.setTextColor(context.getResources().getColor(R.color.dialog_dark_text_selector));
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.dialog_light_text_selector));
                }

                // Converts 5dp to pixels and truncates; at density 1.5 that is 7.5, applied as 7
                // px on every side.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                        context.getResources().getDisplayMetrics());
                textView.setPadding(padding, padding, padding, padding);

                // getDimension already returns device pixels, so the size is applied with
                // COMPLEX_UNIT_PX to avoid scaling it a second time.
                float textSize = context.getResources().getDimension(R.dimen.common_textsize_small_18sp);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                if (theme == R.style.CustomDialogDarkTheme) {
                    editText.setTextColor(context.getResources().getColor(R.color.dialog_dark_text_selector));
                } else {
                    editText.setTextColor(context.getResources().getColor(R.color.dialog_light_text_selector));
                    // Only the light theme swaps in the rounded-corner background; the dark theme
                    // keeps the edit field's own background.
                    editText.setBackgroundResource(R.drawable.common_dialog_round_corner_edittext_shape);
                }

                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                        context.getResources().getDisplayMetrics());
                editText.setPadding(padding, padding, padding, padding);

                float textSize = context.getResources().getDimension(R.dimen.common_textsize_small_18sp);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            if (view instanceof Button) {
                Button color = (Button) view;
                if (theme == R.style.CustomDialogDarkTheme) {
                    color.setTextColor(context.getResources().getColor(R.color.dialog_dark_text_selector));
                } else {
                    color.setTextColor(context.getResources().getColor(R.color.dialog_btn_text));
                    // Light-theme buttons get the single-button selector background; their text
                    // size comes only from the TextView branch above.
                    color.setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
                }

                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                        context.getResources().getDisplayMetrics());
                color.setPadding(padding, padding, padding, padding);
            }
        }
    }
}
