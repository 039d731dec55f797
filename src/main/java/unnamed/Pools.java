/*
 * Defines an object-pool contract and a fixed-capacity stack version: release pushes onto a
 * 256-slot array and acquire pops the most recently released object, or returns null when empty.
 * There is no locking, so one thread at a time must use a pool.
 */
package unnamed;

public final class Pools
{
    public interface Pool<T>
    {
        T acquire();

        boolean release(T instance);

        void releaseAll(T[] instances, int count);
    }

    /**
     * Simple (non-synchronized) pool of objects.
     *
     * @param <T> The pooled type.
     */
    public final static class SimplePool<T> implements Pool<T>
    {
        /**
         * Pooled objects occupy indexes 0 to size-1; slots from size up are null.
         */
        private final Object[] items;
        private int size;

        public SimplePool()
        {
            this.items = new Object[256];
        }

        @Override
        public final T acquire()
        {
            T instance;
            if (size > 0)
            {
                final int lastPooledIndex = size - 1;
                instance = (T) items[lastPooledIndex];
                // Clearing the slot drops the pool's reference to the handed-out object.
                items[lastPooledIndex] = null;
                size--;
            }
            else
            {
                instance = null;
            }
            return instance;
        }

        @Override
        public final boolean release(T instance)
        {
            // A full pool rejects the object and returns false, leaving it with the caller.
            if (size < items.length)
            {
                items[size] = instance;
                size++;
                return true;
            }
            return false;
        }

        @Override
        public final void releaseAll(T[] instances, int count)
        {
            // count is clamped to the array length: count 10 with 4 elements releases 4. Objects
            // beyond capacity are dropped with no signal, and null elements are stored like any
            // other.
            if (count > instances.length)
            {
                count = instances.length;
            }
            for (int i = 0; i < count; i++)
            {
                T instance = instances[i];
                if (size < items.length)
                {
                    items[size] = instance;
                    size++;
                }
            }
        }
    }
}
