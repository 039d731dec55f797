/*
 * Gathers one instance of each class named by security-provider entries whose key starts with a
 * prefix. Each class is loaded through its own provider's class loader. Instantiation failures are
 * printed and skipped, so the result holds only the classes that could be created.
 */
package unnamed;

import com.videogo.security.sasl.SaslException;

import java.security.Provider;
import java.security.Security;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;

public final class SecurityProviderUtil {

    /**
     * @param name     要实例化的类名
     * @param provider 提供者，用其类加载器加载该类
     * @throws SaslException 实例化失败
     */
    private static Object newProviderInstance(String name, Provider provider)
            throws SaslException {
        ClassLoader classLoader = provider.getClass().getClassLoader();
        // Classes from the bootstrap loader report a null class loader, so the system loader is
        // used instead.
        if (classLoader == null) {
            classLoader = ClassLoader.getSystemClassLoader();
        }

        //利用Class.forName 反射的实例化
        try {
            // Needs an accessible no-argument constructor; each of the three reflection failures
            // is wrapped in a SaslException whose message ends with the class name.
            return Class.forName(name, true, classLoader).newInstance();
        } catch (IllegalAccessException e) {
            throw new SaslException("auth.31" + name, e);
        } catch (ClassNotFoundException e) {
            throw new SaslException("auth.31" + name, e);
        } catch (InstantiationException e) {
            throw new SaslException("auth.31" + name, e);
        }
    }

    /**
     * 通过查询安全提供者，返回键名前缀为prefix的实例的集合
     *
     * @param prefix 算法类的前缀（算法名称）
     * @return 给定的类名的所有安全提供者实例集调用newProviderInstance（）
     */
    public static Collection<?> getServiceInstances(String prefix) {
        HashSet<Object> instances = new HashSet<>();

        //得到所有Security提供者
        Provider[] providers = Security.getProviders();

        // No providers yields an empty set.
        if (providers == null || providers.length == 0) {
            return instances;
        }

        HashSet<String> processed = new HashSet<>();

        //遍历提供者
        for (int i = 0; i < providers.length; i++) {
            String name = providers[i].getName();
            //通过提供者键值对遍历，
            Enumeration<?> e = providers[i].keys();

            while (e.hasMoreElements()) {
                //匹配以prefix为前缀的键
                String key = (String) e.nextElement();
                if (key.startsWith(prefix)) {
                    String algName = providers[i].getProperty(key);
                    try {
                        // The processed key is provider name plus class name. A class listed under
                        // several matching keys of one provider is created once, while different
                        // providers naming the same class each add an instance.
                        if (processed.add(name.concat(algName))) {
                            instances.add(newProviderInstance(algName, providers[i]));
                        }
                    } catch (SaslException e1) {
                        // A failed instantiation is printed, and scanning continues with the
                        // remaining keys.
                        e1.printStackTrace();
                    }
                }
            }
        }
        return instances;
    }

}
