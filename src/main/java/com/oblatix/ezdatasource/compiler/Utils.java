/*
 * Static helpers for the processor. logError and logNote report through the Messager and call
 * String.format only when arguments are given, so a message with no arguments prints as written.
 * The two lookup methods find an annotation mirror by class name and a member value by simple
 * name.
 */
package com.oblatix.ezdatasource.compiler;

import java.util.Map;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.tools.Diagnostic;

class Utils {

    public static void logError(ProcessingEnvironment env, Element e, String msg, Object... args) {
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        // The element is passed so the error is tied to that source position.
        env.getMessager().printMessage(Diagnostic.Kind.ERROR, msg, e);
    }

    public static void logNote(ProcessingEnvironment env, String msg, Object... args) {
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        env.getMessager().printMessage(Diagnostic.Kind.NOTE, msg);
    }

    /**
     * Matches the annotation type's text against the class's binary name and returns null when
     * nothing matches.
     */
    public static AnnotationMirror getAnnotationMirror(Element element, Class<?> clazz) {
        String clazzName = clazz.getName();
        for (AnnotationMirror m : element.getAnnotationMirrors()) {
            if (m.getAnnotationType().toString().equals(clazzName)) {
                return m;
            }
        }
        return null;
    }

    /**
     * The mirror must be non-null. Only explicitly written members are searched, so a defaulted
     * member gives null.
     */
    public static AnnotationValue getAnnotationValue(AnnotationMirror annotationMirror, String key) {
        for (Map.Entry<? extends ExecutableElement, ? extends AnnotationValue> entry : annotationMirror.getElementValues().entrySet()) {
            if (entry.getKey().getSimpleName().toString().equals(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

}
