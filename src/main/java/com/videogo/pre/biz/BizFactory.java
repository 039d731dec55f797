/*
 * Caches one instance per business interface in a static map and creates it on the first request.
 * The method is synchronized, so concurrent first calls still make only one instance.
 */
package com.videogo.pre.biz;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the one instance of each business interface. The implementation of {@code a.b.IFooBiz}
 * is the class {@code a.b.impl.FooBiz}, made once with its no-argument constructor.
 */
public class BizFactory {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<Class<?>, Object>();

    public static synchronized <T> T create(Class<T> bizClass) {
        Object biz = INSTANCES.get(bizClass);
        if (biz == null) {
            String name = bizClass.getName();
            int dot = name.lastIndexOf('.');
            // Drops the first character of the simple name, so
            // com.videogo.pre.biz.account.terminalbind.ITerminalBindBiz becomes
            // com.videogo.pre.biz.account.terminalbind.impl.TerminalBindBiz.
            String implName = name.substring(0, dot) + ".impl." + name.substring(dot + 2);
            try {
                biz = Class.forName(implName).newInstance();
            } catch (Exception e) {
                // A missing class, or one without an accessible no-argument constructor, fails
                // here. Nothing is cached in that case, so the next call tries again.
                throw new IllegalArgumentException("no implementation " + implName, e);
            }
            INSTANCES.put(bizClass, biz);
        }
        return bizClass.cast(biz);
    }
}
