/*
 * A Handler that holds its Context only weakly, so the handler alone does not keep that context
 * alive.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class ContextHandler extends Handler
{
  final WeakReference<Context> contextRef;
  
  public ContextHandler(Context context)
  {
    contextRef = new WeakReference<Context>(context);
  }
}
