/*
 * Serializes objects to XML text and back with the Simple XML framework, sharing one Persister
 * created lazily under the class lock. AnnotationStrategy lets classes pick converters through
 * annotations. Serializer errors propagate as checked exceptions.
 */
package com.videogo.util;

import java.io.ByteArrayOutputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class XmlUtils{
    
    private static Serializer serializer;
    
    private static Serializer getSerializer() {
        synchronized(XmlUtils.class){
            if(serializer == null){
                serializer = new Persister(new AnnotationStrategy());
            }
        }
        
        return serializer;
    }
    
    public static String toXml(Object object) throws Exception {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        getSerializer().write(object, os);
        // The bytes Persister wrote are decoded with the platform default charset.
        return os.toString();
    }
    
    public static <T> T fromXml(String xml, Class<T> classType) throws Exception {
        // Persister reads in strict mode by default, so XML elements with no matching field raise
        // an exception instead of being ignored.
        return getSerializer().read(classType, xml);
    }
    
    
}
