/*
 * Wraps one type seen during annotation processing so generated code can print its name and
 * collect every type it uses. The constructor sorts the type into primitive (with a wrapped boxed
 * form), collection or array, or neither. It wraps generic arguments or the array component
 * recursively and works out a package and class name. If asked, it also builds a ProcessMethod for
 * each method marked with Method. className prints the name with optional boxing and generics, and
 * getAllClass flattens the whole tree into one list.
 */
package com.oblatix.ezdatasource.compiler;

import com.oblatix.ezdatasource.compiler.annotations.Method;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.PrimitiveType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

class ProcessClass {

    /**
     * Filled only when the constructor gets isMethodClass true and the type has a TypeElement.
     */
    List<ProcessMethod> methods = new ArrayList<>();
    /**
     * Holds the type arguments of a declared type, or the single component of an array; className
     * and getAllClass recurse through it.
     */
    private List<ProcessClass> typeParameters = new ArrayList<>();
    private Types typeUtils;
    private Elements elementUtils;
    TypeMirror typeMirror;
    TypeElement typeElement;
    boolean isPrimitive;
    /**
     * Set only for primitives and used when a boxed name is asked for, e.g. int gives Integer.
     */
    private ProcessClass boxedClass;
    boolean isCollectionOrArray;
    String packageName;
    private String className;

    ProcessClass(ProcessingEnvironment env, TypeMirror typeMirror, boolean isMethodClass) {
        typeUtils = env.getTypeUtils();
        elementUtils = env.getElementUtils();
        this.typeMirror = typeMirror;
        Element element = typeUtils.asElement(typeMirror);
        // Stays null for types with no TypeElement, such as primitives, arrays and type variables.
        typeElement = element instanceof TypeElement ? (TypeElement) element : null;

        // Collection<?> is used so that isAssignable accepts any parameterization, e.g.
        // List<String> or Set<Foo>.
        TypeMirror typeCollection = typeUtils.getDeclaredType(elementUtils.getTypeElement("java.util.Collection"), typeUtils.getWildcardType(null, null));

        if (typeMirror.getKind().isPrimitive()) {
            isPrimitive = true;
            PrimitiveType primitiveType = (PrimitiveType) typeMirror;
            // The recursion ends because the boxed type is a declared, non-primitive type.
            boxedClass = new ProcessClass(env, typeUtils.boxedClass(primitiveType).asType());
        } else if (typeUtils.isAssignable(typeMirror, typeCollection) || typeMirror.getKind() == TypeKind.ARRAY) {
            isCollectionOrArray = true;
        }

        if (typeMirror instanceof DeclaredType) {
            List<? extends TypeMirror> typeArguments = ((DeclaredType) typeMirror).getTypeArguments();
            for (TypeMirror t : typeArguments) {
                // Example: Map<String, int[]> gets two parameters; the second is an array whose
                // own single parameter is int.
                typeParameters.add(new ProcessClass(env, t));
            }
        }
        if (typeMirror instanceof ArrayType) {
            ArrayType at = (ArrayType) typeMirror;
            typeParameters.add(new ProcessClass(env, at.getComponentType()));
        }

        // Array names come from the component, so String[] gets package java.lang and name
        // String[], and List<String>[] gets List<String>[].
        if (typeMirror.getKind() == TypeKind.ARRAY) {
            packageName = typeParameters.get(0).packageName;
            className = typeParameters.get(0).className(false, true) + "[]";
        } else if (typeElement == null) {
            packageName = null;
            className = typeMirror.toString();
        } else {
            packageName = getPackageName(typeElement);
            // Nested classes keep their outer class, so java.util.Map.Entry yields Map.Entry.
            className = getClassName(typeElement, packageName);
        }

        // Only methods carrying Method are modelled; constructors, fields and unmarked methods are
        // skipped.
        if (isMethodClass && typeElement != null) {
            for (Element e : typeElement.getEnclosedElements()) {
                if (e.getKind() == ElementKind.METHOD && e.getAnnotation(Method.class) != null) {
                    methods.add(new ProcessMethod(env, (ExecutableElement) e));
                }
            }
        }
    }

    ProcessClass(ProcessingEnvironment env, TypeMirror typeMirror) {
        this(env, typeMirror, false);
    }

    String importString() {
        return packageName + "." + className;
    }

    /**
     * typeName wraps the result as an outer argument: List with typeName T gives List<T>. With
     * hasGeneric it gives List<T<String>> for List<String>. Arrays skip generics because their
     * name already carries the component's arguments.
     */
    String className(String typeName, boolean boxed, boolean hasGeneric) {
        StringBuilder b = new StringBuilder(boxed && isPrimitive ? boxedClass.className : className);

        if (typeMirror.getKind() != TypeKind.ARRAY) {
            if (typeName != null) {
                b.append('<').append(typeName);
            }
            if (hasGeneric && typeParameters.size() > 0) {
                b.append('<');
                boolean isFirst = true;
                for (ProcessClass type : typeParameters) {
                    if (!isFirst) {
                        b.append(", ");
                    }
                    // Arguments are printed boxed and with their own generics, so nested types
                    // such as Map<String, List<Integer>> come out whole.
                    b.append(type.className(true, true));
                    isFirst = false;
                }
                b.append('>');
            }
            if (typeName != null) {
                b.append('>');
            }
        }
        return b.toString();
    }

    String className(boolean boxed, boolean hasGeneric) {
        return className(null, boxed, hasGeneric);
    }

    /**
     * Builds the list depth first: this type, then its boxed form, its methods' types and its
     * arguments. Duplicates are kept.
     */
    List<ProcessClass> getAllClass() {
        List<ProcessClass> allClass = new ArrayList<>();
        allClass.add(this);
        if (boxedClass != null) {
            allClass.add(boxedClass);
        }
        for (ProcessMethod methodClass : methods) {
            allClass.addAll(methodClass.getAllClass());
        }
        for (ProcessClass processClass : typeParameters) {
            allClass.addAll(processClass.getAllClass());
        }
        return allClass;
    }

    private String getPackageName(TypeElement type) {
        return elementUtils.getPackageOf(type).getQualifiedName().toString();
    }

    /**
     * Drops the package and its dot: for java.util, the length is 9 + 1 = 10, and
     * java.util.Map.Entry becomes Map.Entry.
     */
    private String getClassName(TypeElement type, String packageName) {
        int packageLen = packageName.length() + 1;
        return type.getQualifiedName().toString().substring(packageLen);
    }

}
