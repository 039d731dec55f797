/*
 * Supplies a picker's item texts by index, the item count and the selected index.
 */
package unnamed;

public interface PickerDataSource {
    /**
     * 得到第index项的字符串
     */
    String getItemText(int index);

    /**
     * 得到数据项的个数
     */
    int getItemCount();

    /**
     * 得到选中的行
     */
    int getSelectedIndex();
}
