/*
 * Holds one frame-rate option as a numeric code and a display label. frameRateValues is indexed by
 * that same code: code 1 gives 0.0625, matching the "1/16" label that RecordAbilityParser assigns.
 */
package unnamed;

public final class ConvertFrameRate {
	/**
	 *  帧率数值
	 */
	static final float[] frameRateValues = {25, 0.0625f, 0.125f, 0.25f, 0.5f, 1, 2, 4, 6,8,10, 12, 16, 20,15, 18,22, 25, 30, 35, 40, 45, 50, 55, 60, 3, 5,7,9, 100, 120, 24, 48 };

	public int code;
    /**
     *  帧率名称
     */
    public String label;
    
    public ConvertFrameRate(int Code, String Label) {
    	code = Code;
    	label = Label;
    }
}
