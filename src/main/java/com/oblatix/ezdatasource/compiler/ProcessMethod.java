/*
 * Models one method marked with Method for code generation. It holds the name, the MethodType, the
 * transform classes from the annotation, the single allowed thrown type, the return type and the
 * parameters, each wrapped in a ProcessClass. The constructor reads all of these. It throws on
 * more than one thrown type, or on a PreResult parameter whose type differs from the return type.
 * methodString prints the signature of a public static method returning DataRequest of result and
 * exception, leaving out PreResult parameters. getAllClass gathers every ProcessClass the method
 * refers to.
 */
package com.oblatix.ezdatasource.compiler;

import com.oblatix.ezdatasource.compiler.annotations.Method;
import com.oblatix.ezdatasource.compiler.annotations.MethodType;
import com.oblatix.ezdatasource.compiler.annotations.PreResult;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

class ProcessMethod {

    List<MethodParam> parameters = new ArrayList<>();
    ExecutableElement methodElement;
    String methodName;
    /**
     * The READ default is always replaced from the annotation in the constructor.
     */
    MethodType type = MethodType.READ;
    List<ProcessClass> transforms = new ArrayList<>();
    List<ProcessClass> throwables = new ArrayList<>();
    ProcessClass returnClass;
    private Types typeUtils;
    private Elements elementUtils;
    /**
     * True when any parameter carries PreResult.
     */
    boolean hasPreResult;

    ProcessMethod(ProcessingEnvironment env, ExecutableElement methodElement) {
        typeUtils = env.getTypeUtils();
        elementUtils = env.getElementUtils();

        this.methodElement = methodElement;
        methodName = methodElement.getSimpleName().toString();
        Method annotation = methodElement.getAnnotation(Method.class);
        // The annotation is present because ProcessClass builds this only for methods that carry
        // Method.
        type = annotation.value();

        // transform holds classes, so it is read through mirrors; during processing, class values
        // come back as TypeMirrors rather than loadable Class objects.
        AnnotationMirror am = Utils.getAnnotationMirror(methodElement, Method.class);
        AnnotationValue av = Utils.getAnnotationValue(am, "transform");

        // getElementValues lists only explicitly written members, so av is null when transform is
        // left at its default.
        if (av != null) {
            // An array-valued member comes back as a list of AnnotationValues, each wrapping one
            // TypeMirror.
            for (AnnotationValue one : (List<? extends AnnotationValue>) av.getValue()) {
                transforms.add(new ProcessClass(env, (TypeMirror) one.getValue()));
            }
        }

        if (methodElement.getThrownTypes().size() > 1) {
            throw new RuntimeException("Only support single throwable");
        }

        for (TypeMirror typeMirror : methodElement.getThrownTypes()) {
            throwables.add(new ProcessClass(env, typeMirror));
        }

        TypeMirror typeMirror = methodElement.getReturnType();
        // A void method leaves returnClass null; methodString then prints Void.
        if (typeMirror.getKind() != TypeKind.VOID) {
            returnClass = new ProcessClass(env, typeMirror);
        }
        for (VariableElement ve : methodElement.getParameters()) {
            PreResult param = ve.getAnnotation(PreResult.class);
            if (param != null) {
                // This compares against the return type, so on a void method any PreResult
                // parameter is rejected.
                if (!typeUtils.isSameType(typeMirror, ve.asType())) {
                    throw new RuntimeException("PreResult's type must be the same of return type");
                }
                parameters.add(new MethodParam(ve.getSimpleName().toString(), new ProcessClass(env, ve.asType()), true));
                hasPreResult = true;
            } else {
                parameters.add(new MethodParam(ve.getSimpleName().toString(), new ProcessClass(env, ve.asType()), false));
            }
        }
    }

    /**
     * Example: User load(int id, String[] tags) throws IOException prints as public static
     * DataRequest<User, IOException> load(final int id, final String... tags). A primitive return
     * type is printed boxed, e.g. int becomes Integer.
     */
    String methodString(boolean hasGeneric) {
        StringBuilder b = new StringBuilder();
        b.append("public static DataRequest<");
        if (returnClass == null) {
            b.append("Void");
        } else {
            b.append(returnClass.className(null, true, hasGeneric));
        }
        b.append(", ").append(getExceptionName());
        b.append(">");
        b.append(' ').append(methodName).append('(');
        boolean isFirst = true;
        // The index is needed to spot the last parameter, since only a trailing array turns into
        // varargs.
        for (int i = 0; i < parameters.size(); i++) {
            MethodParam param = parameters.get(i);
            if (!param.preResult) {
                if (!isFirst) {
                    b.append(", ");
                }
                b.append("final ");
                if (param.paramClass.typeMirror.getKind() == TypeKind.ARRAY && i == parameters.size() - 1) {
                    // The array name ends in [], so deleting the last two characters leaves the
                    // component name before ... is appended.
                    b.append(param.paramClass.className(false, hasGeneric)).delete(b.length() - 2, b.length()).append("...");
                } else {
                    b.append(param.paramClass.className(false, hasGeneric));
                }
                b.append(' ').append(param.paramName);
                isFirst = false;
            }
        }
        b.append(')');
        return b.toString();
    }

    List<ProcessClass> getAllClass() {
        List<ProcessClass> allClass = new ArrayList<>();
        for (MethodParam param : parameters) {
            allClass.addAll(param.paramClass.getAllClass());
        }
        if (returnClass != null) {
            allClass.addAll(returnClass.getAllClass());
        }
        for (ProcessClass processClass : transforms) {
            allClass.addAll(processClass.getAllClass());
        }
        for (ProcessClass processClass : throwables) {
            allClass.addAll(processClass.getAllClass());
        }
        return allClass;
    }

    /**
     * Falls back to RuntimeException so the DataRequest always has an exception type argument.
     */
    String getExceptionName() {
        return hasException() ? throwables.get(0).className(false, true) : "RuntimeException";
    }

    boolean hasException() {
        return throwables.size() > 0;
    }

    /**
     * The preResult flag lets methodString leave the parameter out of the printed signature, while
     * getAllClass still counts it.
     */
    static class MethodParam {
        String paramName;
        ProcessClass paramClass;
        boolean preResult;

        MethodParam(String paramName, ProcessClass paramClass, boolean preResult) {
            this.paramName = paramName;
            this.paramClass = paramClass;
            this.preResult = preResult;
        }
    }

}
