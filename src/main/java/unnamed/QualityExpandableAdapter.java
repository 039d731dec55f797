/*
 * Feeds an ExpandableListView with playback-quality groups, each a PlaybackQualityGroupInfo whose
 * items list supplies the QualityItem children. Group rows show the name and description, an up or
 * down arrow by expansion state, and a divider line. Child rows show the item name, in black when
 * selected and in a theme color otherwise. Every row is rebuilt from the groups list each time the
 * list asks for it, with positions used directly as indexes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackQualityGroupInfo;

import java.util.List;

public final class QualityExpandableAdapter extends android.widget.BaseExpandableListAdapter {

	private LayoutInflater inflater;
    private Context context;
    /**
     *  父列表数据源
     */
    private List<PlaybackQualityGroupInfo> groups;
	 
    public QualityExpandableAdapter(Context context, List<PlaybackQualityGroupInfo> groups) {
    	this.context = context;
    	this.groups = groups;
    	// The inflater is fetched once here. The context is kept for reading colors in
    	// getChildView.
    	inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Positions are not range-checked, so an out-of-range index throws from List.get.
		return groups.get(groupPosition).items.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and hasStableIds returns false, so an item's id changes whenever
		// the list changes order.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		View view;
		if (convertView == null) {
			// Inflated without a parent, so the layout root's layout_ parameters are not applied.
			view = inflater.inflate(R.layout.quality_list_childitem_layout, null);
		} else {
			// On a recycled row both the text and the color are set again below, so nothing from
			// the previous item carries over.
			view = convertView;
		}
		
		QualityItem item = groups.get(groupPosition).items.get(childPosition);
    	   
    	TextView childTextView = (TextView) view.findViewById(R.id.quality_custom_list_left_textview);
        
    	childTextView.setText(item.name);
        if (item.selected) {//该项目是否被选中
    	   childTextView.setTextColor(Color.BLACK);
    	} else {
    	   childTextView.setTextColor(context.getResources().getColor(R.color.c13));
    	}
        return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		 View view;
		 if (convertView == null) {
			 view = inflater.inflate(R.layout.quality_list_groupitem_layout, null);
		 } else {
			 view = convertView;
		 }

		 PlaybackQualityGroupInfo group = groups.get(groupPosition);
	        
         ImageView arrowImageview = (ImageView) view.findViewById(R.id.custom_quality_unfold_imageview);
         TextView headerTV = (TextView) view.findViewById(R.id.custom_quality_list_group_divider);
         //是否是展开状态
         if (isExpanded) {
        	 arrowImageview.setBackgroundResource(R.drawable.camera_arrow_up);
        	 // The divider under a header shows while its group is collapsed and hides while it is
        	 // expanded.
        	 headerTV.setVisibility(View.GONE);
         } else {
        	 arrowImageview.setBackgroundResource(R.drawable.camera_arrow_down);
        	 headerTV.setVisibility(View.VISIBLE);
         }
         //展开时底部的线是否显示
         if (groupPosition == groups.size() - 1) {
        	 // The last group always hides the divider, overriding the expansion check. With 3
        	 // groups, position 2 never shows it.
        	 headerTV.setVisibility(View.GONE);
         }
         TextView nameItem = (TextView) view.findViewById(R.id.quality_custom_list_left_textview);
         // String.format turns a null name into the text "null" instead of passing null to
         // setText.
         nameItem.setText(String.format("%s", group.name));

         TextView descriptItem = (TextView) view.findViewById(R.id.quality_custom_list_right_textview);
         descriptItem.setText(group.description);
	     return view;
	}
		
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child reports selectable, so the list delivers click events for all items.
		return true;
	}
}
