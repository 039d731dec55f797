/*
 * Builds and shows a list dialog anchored to the bottom, with menu rows followed by a cancel row,
 * and reports the tapped row to a listener before dismissing. show inflates the layout, fills a
 * ListView through MenuAdapter, wires the click handler and sets the window attributes before
 * showing. MenuAdapter turns the array into a list, appends the localized cancel text and keeps a
 * type per row that picks the row layout.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.util.LogUtil;
import com.videogosdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * menu check box对话框，无标题
 */
public final class MenuDialogHelper
{

    /**
     * 自定义NoTitle_ListView_CheckBox中的对话框中的监听器
     */
    public static interface OnMenuItemClickListener
    {
        /**
         * 监听器中的点击事件订阅方法
         * @param btnIndex 按钮索引
         */
        public void onClick(int btnIndex);
    }

    /**
     * 显示单选对话框
     * 
     * @param context
     * @param strName_Select_ 各个选择条目文字
     * @param listener 点击事件订阅者
     * @return Dialog
     */
    public static Dialog show(Context context, String[] strName_Select_, OnMenuItemClickListener listener)
    {

        /* Get Reference of Vaiables */
        final OnMenuItemClickListener listenerTemp = listener;
        /* 取消按钮文字 */
        String btnCancelStr = context.getString(R.string.cancel);

        // The dialog and list are final so the click handler can dismiss the dialog and refocus
        // the list.
        final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
        LinearLayout contentView = (LinearLayout)((LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_dialog_menu_layout, null);
        // Asks for far more width than any screen has, so the content spans the full width
        // available to the dialog.
        contentView.setMinimumWidth(10000);
        final ListView listView = (ListView)contentView.findViewById(R.id.content_list);
        MenuAdapter listViewAdapater = new MenuAdapter(context, strName_Select_, btnCancelStr);
        listView.setAdapter(listViewAdapater);

        listView.setDividerHeight(0);
        // 无标题
        final String title = null;
        // title is always null here, so only the else branch runs. The listener gets the raw row
        // position: 0 to strName_Select_.length - 1 are menu items, and strName_Select_.length is
        // the cancel row, so tapping cancel also calls the listener.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int which, long arg3)
            {
                if (title != null && !title.equals("") && (which - 1) >= 0)
                {
                    listenerTemp.onClick(which - 1);
                    if (dialog.getWindow() != null)
                    {
                        try
                        {
                            dialog.dismiss();
                        }
                        catch (Exception e)
                        {
                            LogUtil.c("MMAlert", "dismiss dialog exception", e);
                        }
                    }
                    listView.requestFocus();
                }
                else
                {
                    listenerTemp.onClick(which);
                    // getWindow() is checked, and any dismiss failure is logged rather than
                    // thrown, so the listener call and refocus still complete.
                    if (dialog.getWindow() != null)
                    {
                        try
                        {
                            dialog.dismiss();
                        }
                        catch (Exception e)
                        {
                            LogUtil.c("MMAlert", "dismiss dialog error", e);
                        }
                    }
                    listView.requestFocus();
                }
            }
        });

        /* set dialog opt */
        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // With BOTTOM gravity, x and y are offsets from the bottom edge. These attributes reach
        // the window before setContentView and show.
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        // Touching outside cancels the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    //自定义ListView Adapter
    final static class MenuAdapter extends BaseAdapter
    {

        /**
         * Menu texts, followed by the cancel text when one is given.
         */
        private List<String> checkItem;

        /**
         * Row type per position: 0 selects the plain row layout, 1 the title layout, 3 the cancel
         * layout, and any other value the special layout. Only the cancel slot is set, so every
         * menu row is 0, and the array has two slots beyond the last row.
         */
        private int[] viewType;

        final class ViewHolder
        {
            TextView textView;

            int type;
        }

        /**
         * Never set to true here, so every row stays enabled.
         */
        private boolean firstItemIsTitle = false;

        private Context context;

        public MenuAdapter(Context context, String[] checkItem_, String btnCancelStr)
        {
            // A null or empty array yields an empty list, leaving the cancel row alone at position
            // 0.
            if (checkItem_ != null && checkItem_.length != 0)
            {
                this.checkItem = toList(checkItem_);
            }
            else
            {
                this.checkItem = new ArrayList<String>();
            }

            this.viewType = new int[this.checkItem.size() + 3];
            this.context = context;

            if (btnCancelStr != null && !btnCancelStr.equals(""))
            {
                // The cancel type is written at the index the cancel text is about to take,
                // directly after the last menu item.
                viewType[this.checkItem.size()] = 3;
                this.checkItem.add(btnCancelStr);
            }
        }

        private static List<String> toList(String[] checkItem_)
        {
            // Returns null for a null or empty array; the constructor checks first, so that case
            // never reaches it.
            List<String> item = null;
            if (checkItem_ != null && checkItem_.length != 0)
            {
                item = new ArrayList<String>();
                for (int i = 0; i < checkItem_.length; i++)
                {
                    item.add(checkItem_[i]);
                }
            }
            return item;
        }

        @Override
        public int getCount()
        {
            return checkItem.size();
        }

        @Override
        public Object getItem(int position)
        {
            return checkItem.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public boolean isEnabled(int position)
        {
            if (position == 0 && firstItemIsTitle)
            {
                return false;
            }

            return super.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            String itemStr = (String)this.getItem(position);
            int type = viewType[position];
            ViewHolder holder = null;
            // A recycled row is reused only when its holder has the same type, because the cancel
            // row uses a different layout from the menu rows.
            if (convertView == null || ((ViewHolder)convertView.getTag()).type != type)
            {

                holder = new ViewHolder();

                if (type == 3)
                {
                    convertView = View.inflate(context, R.layout.alert_dialog_menu_list_layout_cancel, null);

                }

                else if (type == 0)
                {
                    convertView = View.inflate(context, R.layout.alert_dialog_menu_list_layout, null);

                }

                else if (type == 1)
                {
                    convertView = View.inflate(context, R.layout.alert_dialog_menu_list_layout_title, null);

                }
                else
                {
                    convertView = View.inflate(context, R.layout.alert_dialog_menu_list_layout_special, null);
                }

                holder.textView = (TextView)convertView.findViewById(R.id.popup_text);
                holder.type = type;
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)convertView.getTag();
            }

            holder.textView.setText(itemStr);
            return convertView;
        }
    }
}
