/*
 * One selectable quality entry inside a playback-quality group: its group type, index in the
 * quality list, display name and selection flag. QualityExpandableAdapter reads the flag to pick
 * the child text color.
 */
package unnamed;

import com.elvoro.iVMS.ui.control.playback.quality.PlaybackQualityGroupInfo;

public final class QualityItem {
	/**
     *  组类型 
     */
	 private PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum type;
	 /**
     *  质量列表项目索引
     */
	 public int qualityIndex = -1;
	 /**
     *  列表的显示名称
     */
	 public String name;
	 /**
     * 是否被选中
     */
	 public boolean selected = false;
	    
	 public QualityItem(PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum groupType, int index, String qualityName) {
		 this.type = groupType;
		 this.qualityIndex = index;
		 this.name = qualityName;
	 }
}
