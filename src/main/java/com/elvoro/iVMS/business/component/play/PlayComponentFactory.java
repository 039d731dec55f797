/*
 * Picks a player controller from the runtime type of the view holder. ChannelViewHolder,
 * PlaybackViewHolder and TaggedViewHolder each get their own implementation, and any other holder
 * gets null.
 */
package com.elvoro.iVMS.business.component.play;

import unnamed.ChannelViewHolder;
import unnamed.ConvertablePlayComponent;
import unnamed.FilePlaybackPc;
import unnamed.PlaybackViewHolder;
import unnamed.PlayerControl;
import unnamed.PlayerViewHolder;
import unnamed.RealPlaybackPc;
import unnamed.TaggedViewHolder;

public class PlayComponentFactory
{
  /**
   * The checks run in order, so a holder that matches more than one type gets the first match.
   */
  public static PlayerControl create(PlayerViewHolder viewHolder)
  {
    if ((viewHolder instanceof ChannelViewHolder))
      return new RealPlaybackPc(viewHolder);
    if ((viewHolder instanceof PlaybackViewHolder))
      return new ConvertablePlayComponent(viewHolder);
    if ((viewHolder instanceof TaggedViewHolder))
      return new FilePlaybackPc(viewHolder);
    return null;
  }
}
