package unnamed;

/**
 * View holder with a tag.
 * 
 *
 */
public final class TaggedViewHolder extends PlayerViewHolder {
	
	/** The tag. */
	public String tag;
	
	/** 初始化构造<br>
	 * 
	 * 
	 */
	public TaggedViewHolder() {
		// Holder with no surface, info or index; getInfo and getIndex return null.
		super(null, null, null);
	}

}
