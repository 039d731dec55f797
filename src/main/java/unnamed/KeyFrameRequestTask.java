/*
 * Runnable that RealPlayController2.start hands to ThreadManager right after the player starts.
 * For a local data source it calls NET_DVR_MakeKeyFrame for stream type 1 or
 * NET_DVR_MakeKeyFrameSub for type 2, with the stored user id and channel; any other case does
 * nothing.
 */
package unnamed;

final class KeyFrameRequestTask implements Runnable
{
    private final RealPlayController2 controller;
    
    KeyFrameRequestTask(final RealPlayController2 controller) {
        this.controller = controller;
    }
    
    @Override
    public final void run() {
        if (this.controller.localDataSourceInfo != null && !this.controller.stopped) {
            if (this.controller.localDataSourceInfo.iStreamType == 1) {
                this.controller.deviceManager.netSdk.NET_DVR_MakeKeyFrame(this.controller.localDataSourceInfo.iNetSDKUserId, this.controller.localDataSourceInfo.iChannelNumber);
            }
            else if (this.controller.localDataSourceInfo.iStreamType == 2) {
                this.controller.deviceManager.netSdk.NET_DVR_MakeKeyFrameSub(this.controller.localDataSourceInfo.iNetSDKUserId, this.controller.localDataSourceInfo.iChannelNumber);
            }
        }
    }
}
