/*
 * Callback for stream reads that receives a type code, the running total and that read's count.
 */
package unnamed;

public interface ReadListener
{
  public abstract void readSize(int type, long total,long cur);
}
