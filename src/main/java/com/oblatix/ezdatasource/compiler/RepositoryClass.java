/*
 * Builds, as plain Java source text, a singleton repository class for a @DataSource interface
 * inside an annotation processor. The constructor reads the annotation's local and remote classes
 * and records, per public instance method, whether each is marked @Unimplemented and whether a
 * local one needs a database session or transaction. brewJava then walks the interface's methods
 * and, for each one, emits an anonymous BaseDataRequest subclass whose rawLocal, rawRemote, get,
 * remote and asyncGet bodies are assembled with the emitSync, emitAsync and emitAsyncFlow helpers.
 * Every emitter writes through setTab and shares the mutable tabCount indentation, so each
 * increment must be matched by a decrement before a method returns.
 */
package com.oblatix.ezdatasource.compiler;

import com.oblatix.ezdatasource.compiler.annotations.DataSource;
import com.oblatix.ezdatasource.compiler.annotations.DbHandle;
import com.oblatix.ezdatasource.compiler.annotations.EMPTY;
import com.oblatix.ezdatasource.compiler.annotations.MethodType;
import com.oblatix.ezdatasource.compiler.annotations.Unimplemented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.ExecutableType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

/**
 * Holds the per-interface state an annotation processor needs to write one repository; the
 * constructor must finish before brewJava or emitImport run, since both read the source classes
 * and method tables it fills.
 */
class RepositoryClass {
    /**
     * One indentation step of the generated source; setTab repeats it tabCount times at the start
     * of each emitted line.
     */
    final static String TAB = "    ";

    private ProcessingEnvironment processingEnv;
    /**
     * Used by brewJava to test, with isSubsignature, whether a local or remote method matches an
     * interface method.
     */
    private Types typeUtils;
    private Elements elementUtils;

    ProcessClass dataSourceClass;// 原始的接口类
    String packageName;// 生成的 Repository 类的包名
    String repositoryClassName;// 生成的 Repository 类的名称

    ProcessClass localDataSourceClass;// 数据源 LocalDataSource 类
    Map<ExecutableElement, LocalMethodState> unimplementedLocalMethods = new HashMap<>();

    ProcessClass remoteDataSourceClass;// 数据源 RemoteDataSource 类
    List<ExecutableElement> unimplementedRemoteMethods = new ArrayList<>();

    /**
     * Per-method flags for a local source method; a fresh instance, whose unimplemented flag
     * starts true, also stands for an interface method that has no matching local method, so no
     * rawLocal override is generated for it.
     */
    class LocalMethodState {
        boolean unimplemented = true;
        boolean dbHandle = false;// 需要使用数据库的资源
        boolean dbTransaction = false;// 需要使用数据库的事务
    }

    // 生成源代码的缩进
    int tabCount;

    /**
     * Nothing else is parsed later: the two source classes and their method tables are fixed here,
     * and a missing or EMPTY source leaves its class field null and its table empty.
     */
    RepositoryClass(ProcessingEnvironment processingEnv, TypeElement element) {
        this.processingEnv = processingEnv;
        typeUtils = processingEnv.getTypeUtils();
        elementUtils = processingEnv.getElementUtils();

        // 初始化数据接口 DataSource
        dataSourceClass = new ProcessClass(processingEnv, element.asType(), true);
        packageName = dataSourceClass.packageName;
        // The generated class name swaps every "DataSource" in the interface name for
        // "Repository". For example, UserDataSource becomes UserRepository. A name without that
        // word gets "Repository" appended.
        repositoryClassName = dataSourceClass.className(false, false).replace("DataSource", "Repository");
        if (repositoryClassName.equals(dataSourceClass.className(false, false)))
            repositoryClassName += "Repository";

        // 初始化数据源 LocalDataSource 和 RemoteDataSource
        AnnotationMirror annotationMirror = Utils.getAnnotationMirror(dataSourceClass.typeElement,
                DataSource.class);
        // Class-valued annotation members are read through the AnnotationMirror as TypeMirror
        // values, because the Class object itself is not available at compile time; a null value
        // means the member was not found on the mirror.
        AnnotationValue annotationValue = Utils.getAnnotationValue(annotationMirror, "local");
        if (annotationValue != null) {
            TypeMirror datasourceTypeMirror = (TypeMirror) annotationValue.getValue();
            // EMPTY acts as the "no local source" marker, compared by its canonical name against
            // the mirror's text, so that case leaves localDataSourceClass null and the method map
            // empty.
            if (!datasourceTypeMirror.toString().equals(EMPTY.class.getName())) {
                localDataSourceClass = new ProcessClass(processingEnv, datasourceTypeMirror);
                // getEnclosedElements lists only members declared by the local class itself, so
                // inherited methods are not entered in the map.
                for (Element e : localDataSourceClass.typeElement.getEnclosedElements()) {
                    if (e.getKind() == ElementKind.METHOD
                            && e.getModifiers().contains(Modifier.PUBLIC)
                            && !e.getModifiers().contains(Modifier.STATIC)) {
                        LocalMethodState localMethodState = new LocalMethodState();
                        // A method is treated as implemented unless it carries @Unimplemented; for
                        // example, a plain public method saveUser gets unimplemented=false.
                        localMethodState.unimplemented = e.getAnnotation(Unimplemented.class) != null;
                        DbHandle dbHandle = e.getAnnotation(DbHandle.class);// 获取数据库处理需求
                        if (dbHandle != null) {
                            localMethodState.dbHandle = true;
                            localMethodState.dbTransaction = dbHandle.transaction();
                        }
                        // The cast holds because only METHOD elements pass the filter above.
                        unimplementedLocalMethods.put((ExecutableElement) e, localMethodState);
                    }
                }
            }
        }
        // The remote member is handled like local, with EMPTY again meaning no remote class, which
        // leaves remoteDataSourceClass null.
        annotationValue = Utils.getAnnotationValue(annotationMirror, "remote");
        if (annotationValue != null) {
            TypeMirror datasourceTypeMirror = (TypeMirror) annotationValue.getValue();
            if (!datasourceTypeMirror.toString().equals(EMPTY.class.getName())) {
                remoteDataSourceClass = new ProcessClass(processingEnv, datasourceTypeMirror);
                for (Element e : remoteDataSourceClass.typeElement.getEnclosedElements()) {
                    // Only @Unimplemented methods are kept here; brewJava treats any other remote
                    // method as implemented whenever a remote class exists.
                    if (e.getKind() == ElementKind.METHOD
                            && e.getModifiers().contains(Modifier.PUBLIC)
                            && !e.getModifiers().contains(Modifier.STATIC)
                            && e.getAnnotation(Unimplemented.class) != null) {
                        unimplementedRemoteMethods.add((ExecutableElement) e);
                    }
                }
            }
        }
    }

    /**
     * 获得生成的 Repository 类全名
     *
     * @return 生成的 Repository 类全名
     */
    String getRepositoryClassName() {
        // Joins package and simple name with a dot, e.g. com.example plus UserRepository gives
        // com.example.UserRepository.
        return packageName + "." + repositoryClassName;
    }

    /**
     * 生成的 Repository 类的引用类
     *
     * @return 生成的 Repository 类的引用类
     */
    String emitImport() {
        // Builds the import block for the generated file: six fixed library types plus every class
        // the interface and both source classes reach through getAllClass.
        StringBuilder sb = new StringBuilder();

        // A set removes duplicates when the same type is reached from several classes; because it
        // is a HashSet, the order of the emitted import lines is not fixed.
        Set<String> classNames = new HashSet<>();
        classNames.add("com.oblatix.ezdatasource.AsyncListener");
        classNames.add("com.oblatix.ezdatasource.AsyncFlowListener");
        classNames.add("com.oblatix.ezdatasource.BaseDataRequest");
        classNames.add("com.oblatix.ezdatasource.DataRequest");
        classNames.add("com.oblatix.ezdatasource.From");
        classNames.add("com.oblatix.ezdatasource.BaseRepository");
        List<ProcessClass> allClass = new ArrayList<>();
        // The local and remote classes are null when their annotation member is EMPTY, so each is
        // added only when present.
        if (dataSourceClass != null) allClass.addAll(dataSourceClass.getAllClass());
        if (localDataSourceClass != null) allClass.addAll(localDataSourceClass.getAllClass());
        if (remoteDataSourceClass != null) allClass.addAll(remoteDataSourceClass.getAllClass());
        // Types in java.lang or in the generated class's own package need no import, and a null
        // package name is skipped as well.
        for (ProcessClass clazz : allClass)
            if (clazz.packageName != null
                    && !clazz.packageName.equals(packageName)
                    && !clazz.packageName.equals("java.lang"))
                classNames.add(clazz.importString());
        for (String clazzName : classNames) {
            // An array type is imported by its element type, so a name such as com.example.User[]
            // is written as import com.example.User;.
            if (clazzName.endsWith("[]")) {
                clazzName = clazzName.substring(0, clazzName.length() - 2);
            }
            sb.append("import ").append(clazzName).append(";\n");
        }

        return sb.toString();
    }

    /**
     * 生成同步方法访问本地数据源或远程数据源的流程代码
     *
     * @param unimplemented 是否未实现，未实现则不生成
     * @param method        接口方法
     * @param relativePath  数据源名称，Local 或 Remote
     * @return 生成同步方法访问本地数据源或远程数据源的流程代码
     */
    String emitSync(boolean unimplemented, ProcessMethod method, String relativePath) {
        // Returns the statements one source contributes to the generated get(); the caller places
        // local and remote snippets in READ or WRITE order, and the result is empty when that
        // source is unimplemented.
        StringBuilder sb = new StringBuilder();

        if (!unimplemented) {
            // With a pre-result chain the previous source's data is passed in and overwritten by
            // the result; otherwise the raw call gets null, e.g. "data = rawLocal(null);" for a
            // method that returns a value.
            setTab(sb)
                    .append(method.returnClass != null ? "data = " : "")
                    .append("raw").append(relativePath).append('(')
                    .append(
                            method.hasPreResult ? "data" : "null"
                    )
                    .append(");\n");
            // Only a READ without a pre-result chain can stop early; WRITE flows and chained READs
            // always run both sources and return after them in get().
            if (method.type == MethodType.READ
                    && !method.hasPreResult) {
                if (method.returnClass != null
                        && !method.returnClass.isPrimitive) {
                    // Arrays are tested with length, collections with size(), and any other object
                    // only for null; e.g. for List<User> this emits "if (data != null &&
                    // data.size() > 0) {" before "return wrap(data);".
                    if (method.returnClass.typeMirror.getKind() == TypeKind.ARRAY) {
                        setTab(sb).append("if (data != null && data.length > 0) {\n");
                    } else if (method.returnClass.isCollectionOrArray) {
                        setTab(sb).append("if (data != null && data.size() > 0) {\n");
                    } else {
                        setTab(sb).append("if (data != null) {\n");
                    }
                    // The indent opened for the emitted if block is closed by the matching
                    // decrement below, under the same non-primitive condition.
                    tabCount++;
                }
                if (method.returnClass != null) {
                    // For a primitive result this return is emitted without any guard, so the
                    // first implemented source in the READ order returns its value directly.
                    setTab(sb).append("return wrap(data);\n");
                }
                if (method.returnClass != null
                        && !method.returnClass.isPrimitive) {
                    tabCount--;
                    setTab(sb).append("}\n");
                }
            }
        }

        return sb.toString();
    }

    /**
     * 生成异步方法访问本地数据源或远程数据源的流程代码
     *
     * @param unimplemented 是否未实现，未实现则不生成
     * @param method        接口方法
     * @param relativePath  数据源名称，Local 或 Remote
     * @return 生成异步方法访问本地数据源或远程数据源的流程代码
     */
    String emitAsync(boolean unimplemented, ProcessMethod method, String relativePath) {
        // Produces the same source step as emitSync for the background body of asyncGet, but the
        // early result is delivered to the listener and the body returns instead of returning a
        // value.
        StringBuilder sb = new StringBuilder();

        if (!unimplemented) {
            setTab(sb)
                    .append(method.returnClass != null ? "data = " : "")
                    .append("raw").append(relativePath).append('(')
                    .append(
                            method.hasPreResult ? "data" : "null"
                    )
                    .append(");\n");
            // As in emitSync, only a READ with no pre-result chain reports early; other flows
            // report once after both sources, in brewJava.
            if (method.type == MethodType.READ
                    && !method.hasPreResult) {
                if (method.returnClass != null
                        && !method.returnClass.isPrimitive) {
                    if (method.returnClass.typeMirror.getKind() == TypeKind.ARRAY) {
                        setTab(sb).append("if (data != null && data.length > 0) {\n");
                    } else if (method.returnClass.isCollectionOrArray) {
                        setTab(sb).append("if (data != null && data.size() > 0) {\n");
                    } else {
                        setTab(sb).append("if (data != null) {\n");
                    }
                    tabCount++;
                }
                if (method.returnClass != null) {
                    // The emitted check lets callers pass a null listener; the source still runs,
                    // only the callback is skipped.
                    setTab(sb).append("if (l != null) {\n");
                    tabCount++;
                    // data is reassigned later in the emitted run(), so it cannot be captured by
                    // the inner Runnable; this final copy, e.g. "final User finalLocalData =
                    // data;", is what the callback reads.
                    setTab(sb)
                            .append("final ")
                            .append(method.returnClass.className(false, true))
                            .append(" final").append(relativePath).append("Data = data;\n");
                    setTab(sb).append("runOnUiThread(");
                    // The source name picks both the copied variable and the From constant, e.g.
                    // Local gives l.onResult(wrap(finalLocalData), From.LOCAL);.
                    setRunnable(sb, "l.onResult(wrap(final" + relativePath + "Data), From." + relativePath.toUpperCase() + ");");
                    sb.append(");\n");
                    tabCount--;
                    setTab(sb).append("}\n");

                    // Emitted outside the listener check, so a found result ends run() even with
                    // no listener and the next source is not called.
                    setTab(sb).append("return;\n");
                }
                if (method.returnClass != null
                        && !method.returnClass.isPrimitive) {
                    tabCount--;
                    setTab(sb).append("}\n");
                }
            }
        }

        return sb.toString();
    }

    /**
     * 生成异步流式方法访问本地数据源或远程数据源的流程代码
     *
     * @param unimplemented 是否未实现，未实现则不生成
     * @param method        接口方法
     * @param relativePath  数据源名称，Local 或 Remote
     * @return 生成异步流式方法访问本地数据源或远程数据源的流程代码
     */
    String emitAsyncFlow(boolean unimplemented, ProcessMethod method, String relativePath) {
        // Emits one source step for the flow-listener asyncGet: unlike the other helpers, each
        // implemented source reports its own result through l.onLocal or l.onRemote and nothing
        // returns early, so both sources always run.
        StringBuilder sb = new StringBuilder();

        if (!unimplemented) {
            setTab(sb)
                    .append(method.returnClass != null ? "data = " : "")
                    .append("raw").append(relativePath).append('(')
                    .append(
                            method.hasPreResult ? "data" : "null"
                    )
                    .append(");\n");
            // The listener call is made whether or not data is empty or null, so an empty local
            // result still reaches onLocal.
            setTab(sb).append("if (l != null) {\n");
            tabCount++;
            // Both branches close the listener block themselves, which is why each ends with its
            // own decrement and closing brace.
            if (method.returnClass != null) {
                setTab(sb)
                        .append("final ")
                        .append(method.returnClass.className(false, true))
                        .append(" final").append(relativePath).append("Data = data;\n");
                setTab(sb).append("runOnUiThread(");
                // For Remote with a User result this emits l.onRemote(wrap(finalRemoteData));
                // inside a Runnable posted through runOnUiThread.
                setRunnable(sb, "l.on" + relativePath + "(wrap(final" + relativePath + "Data));");
                sb.append(");\n");
                tabCount--;
                setTab(sb).append("}\n");
            } else {
                setTab(sb).append("runOnUiThread(");
                // A method with no return value still notifies the listener for this source,
                // passing null.
                setRunnable(sb, "l.on" + relativePath + "(null);");
                sb.append(");\n");
                tabCount--;
                setTab(sb).append("}\n");
            }
        }

        return sb.toString();
    }

    /**
     * 生成 Java 源码
     */
    String brewJava() {
        // Assembles the whole generated file in one pass; tabCount rises to one here for class
        // members and is brought back to zero before the final brace, so the output depends on
        // tabCount being zero on entry.
        StringBuilder sb = new StringBuilder();

        // package
        sb.append("package ").append(packageName).append(";\n\n");

        // import
        sb.append(emitImport()).append('\n');

        // class
        sb.append("public class ").append(repositoryClassName)
                .append(" extends BaseRepository {\n\n");

        // Class members sit one level in; this matches the decrement just before the class's
        // closing brace.
        tabCount++;

        // instance
        setTab(sb).append("private static ").append(repositoryClassName)
                .append(" mInstance;\n");

        // 私有的无参构造方法
        setTab(sb).append("\n");
        // The private constructor keeps instances to the one created by getInstance; the paired
        // increment and decrement leave its body empty.
        setTab(sb).append("private ").append(repositoryClassName).append("() {\n");
        tabCount++;
        tabCount--;
        setTab(sb).append("}\n\n");

        // getInstance()
        setTab(sb).append("private static ").append(repositoryClassName).append(" getInstance() {\n");
        tabCount++;
        {
            // Emits double-checked creation: the outer null check skips the lock once mInstance
            // exists, and the inner check inside synchronized on the class stops two threads that
            // passed the outer check from each creating an instance.
            setTab(sb).append("if (mInstance == null) {\n");
            tabCount++;
            {
                // The lock object is the generated class literal, e.g. synchronized
                // (UserRepository.class).
                setTab(sb).append("synchronized (").append(repositoryClassName).append(".class)").append(" {\n");
                tabCount++;
                {
                    setTab(sb).append("if (mInstance == null) {\n");
                    tabCount++;
                    {
                        setTab(sb).append("mInstance = new ").append(repositoryClassName).append("();\n");
                    }
                    tabCount--;
                    setTab(sb).append("}\n");
                }
                tabCount--;
                setTab(sb).append("}\n");
            }
            tabCount--;
            setTab(sb).append("}\n");

            setTab(sb).append("return mInstance;\n");
        }
        tabCount--;
        setTab(sb).append("}\n\n");

        // registerListener(Class<T> listenerClass, T listener)
        setTab(sb).append("public static <T> void registerListener(Class<T> listenerClass, T listener) {\n");
        tabCount++;
        {
            // Generated register and unregister calls ignore a null listener; any non-null
            // listener is passed to addListener or removeListener on the singleton, which the
            // generated class does not declare itself.
            setTab(sb).append("if (listener != null) {\n");
            tabCount++;
            {
                // Registration goes through getInstance, so the first call creates the singleton.
                setTab(sb).append("getInstance().addListener(listenerClass, listener);\n");
            }
            tabCount--;
            setTab(sb).append("}\n");
        }
        tabCount--;
        setTab(sb).append("}\n\n");

        // unregisterListener(Class<T> listenerClass, T listener)
        setTab(sb).append("public static <T> void unregisterListener(Class<T> listenerClass, T listener) {\n");
        tabCount++;
        {
            setTab(sb).append("if (listener != null) {\n");
            tabCount++;
            {
                setTab(sb).append("getInstance().removeListener(listenerClass, listener);\n");
            }
            tabCount--;
            setTab(sb).append("}\n");
        }
        tabCount--;
        setTab(sb).append("}\n\n");

        // method
        for (ProcessMethod method : dataSourceClass.methods) {
            // 检测方法是否在集合中，用于确定方法是否实现
            LocalMethodState localMethodState = null;
            // A source method matches an interface method when its type is a subsignature and the
            // simple names are equal; the first match wins.
            for (ExecutableElement e : unimplementedLocalMethods.keySet())
                if (typeUtils.isSubsignature((ExecutableType) e.asType(), (ExecutableType) method.methodElement.asType())
                        && e.getSimpleName().equals(method.methodElement.getSimpleName())) {
                    localMethodState = unimplementedLocalMethods.get(e);
                    break;
                }
            // No local match yields the default state, whose unimplemented flag keeps rawLocal out
            // of the request and the Local steps out of every flow.
            if (localMethodState == null)
                localMethodState = new LocalMethodState();
            // A missing remote class marks every method remote-unimplemented; otherwise only a
            // match among the @Unimplemented remote methods does.
            boolean remoteUnimplemented = remoteDataSourceClass == null;
            for (ExecutableElement e : unimplementedRemoteMethods)
                if (typeUtils.isSubsignature((ExecutableType) e.asType(), (ExecutableType) method.methodElement.asType())
                        && e.getSimpleName().equals(method.methodElement.getSimpleName())) {
                    remoteUnimplemented = true;
                    break;
                }

            // Emits a Javadoc @see back to the interface method, listing parameter types, e.g.
            // @see UserDataSource#getUser(String).
            setTab(sb).append("/**\n");
            setTab(sb).append(" * @see ")
                    .append(dataSourceClass.className(false, false))
                    .append('#').append(method.methodName).append('(');
            boolean isFirst = true;
            // The isFirst flag puts ", " before every parameter after the first; the same idiom
            // recurs for both source calls.
            for (ProcessMethod.MethodParam paramItem : method.parameters) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append(", ");
                }
                sb.append(paramItem.paramClass.className(false, false));
            }
            sb.append(")\n");
            setTab(sb).append(" */\n");
            setTab(sb).append(method.methodString(true)).append(" {\n");
            tabCount++;
            {
                // Each generated method returns a new anonymous BaseDataRequest parameterized by
                // the result type, or Void when the method returns nothing, and by the method's
                // exception name.
                setTab(sb).append("return new BaseDataRequest<");
                if (method.returnClass == null) sb.append("Void");
                else sb.append(method.returnClass.className(null, true, true));
                // The exception type named here is reused in the throws clauses of get and remote
                // and in the catch blocks of the async bodies, so all of them agree.
                sb.append(", ").append(method.getExceptionName()).append(">() {\n");
                tabCount++;
                {
                    // rawLocal(Entity preResult)
                    if (!localMethodState.unimplemented) {
                        // rawLocal is only emitted for an implemented local method, and such a
                        // method can only come from the map, so localDataSourceClass is non-null
                        // on this path.
                        setTab(sb).append("@Override\n");
                        setTab(sb).append("protected final ");
                        if (method.returnClass == null) sb.append("Void");
                        else sb.append(method.returnClass.className(null, true, true));
                        sb.append(" rawLocal(");
                        if (method.returnClass == null) sb.append("Void");
                        else sb.append(method.returnClass.className(null, true, true));
                        sb.append(" preResult) {\n");
                        tabCount++;
                        // result starts at null so it is assigned on every path before return
                        // result is reached.
                        if (method.returnClass != null) {
                            setTab(sb).append(method.returnClass.className(null, true, true)).append(" result = null;\n");
                        }
                        // A new local source instance is created per call and given the singleton,
                        // so database session state is not shared between calls.
                        setTab(sb).append(localDataSourceClass.className(false, true)).append(" localDataSource = new ")
                                .append(localDataSourceClass.className(false, true)).append("(getInstance());\n");
                        // With @DbHandle the generated call is wrapped in a session; initDbSession
                        // comes first and, for a transaction, beginTransaction follows before the
                        // try block opens.
                        if (localMethodState.dbHandle) {
                            setTab(sb).append("localDataSource.initDbSession();\n");
                            if (localMethodState.dbTransaction) {
                                setTab(sb).append("localDataSource.getDbSession().beginTransaction();\n");
                            }
                            // The try opens one indent level; the matching decrement is emitted
                            // before the catch or finally below.
                            setTab(sb).append("try {\n");
                            tabCount++;
                        }
                        setTab(sb).append(
                                method.returnClass == null ? "" : "result = "
                        ).append("localDataSource.").append(method.methodName).append('(');
                        isFirst = true;
                        for (ProcessMethod.MethodParam paramItem : method.parameters) {
                            if (isFirst) {
                                isFirst = false;
                            } else {
                                sb.append(", ");
                            }
                            // A parameter flagged as the pre-result receives the chained value
                            // rather than the caller's argument, e.g. getUser(preResult, id).
                            if (paramItem.preResult) sb.append("preResult");
                            else sb.append(paramItem.paramName);
                        }
                        sb.append(");\n");
                        // With transaction=true this emits try { call; commit(); } catch
                        // (Throwable error) { rollback(); throw error; } finally { release(); };
                        // without a transaction the try has only the finally, so release still
                        // runs after a failure.
                        if (localMethodState.dbHandle) {
                            if (localMethodState.dbTransaction) {
                                setTab(sb).append("localDataSource.getDbSession().commit();\n");
                            }
                            // commit is emitted inside the try after the call, so a failure in the
                            // call skips it and reaches the rollback instead.
                            if (localMethodState.dbTransaction) {
                                tabCount--;
                                setTab(sb).append("} catch (Throwable error) {\n");
                                tabCount++;
                                setTab(sb).append("localDataSource.getDbSession().rollback();\n");
                                setTab(sb).append("throw error;\n");
                            }
                            // The finally block always releases the session, after either commit
                            // or rollback.
                            tabCount--;
                            setTab(sb).append("} finally {\n");
                            tabCount++;
                            setTab(sb).append("localDataSource.getDbSession().release();\n");
                            tabCount--;
                            setTab(sb).append("}\n");
                        }
                        // A void interface method still needs rawLocal to return the Void type, so
                        // it returns null.
                        if (method.returnClass != null)
                            setTab(sb).append("return result;\n");
                        else
                            setTab(sb).append("return null;\n");
                        tabCount--;
                        setTab(sb).append("}\n\n");
                    }
                    // rawRemote(Entity preResult) throws RemoteException
                    if (!remoteUnimplemented) {
                        // rawRemote mirrors rawLocal without database handling: it builds a new
                        // remote source with the singleton and calls the method, returning its
                        // value directly.
                        setTab(sb).append("@Override\n");
                        setTab(sb).append("protected final ");
                        if (method.returnClass == null) sb.append("Void");
                        else sb.append(method.returnClass.className(null, true, true));
                        sb.append(" rawRemote(");
                        if (method.returnClass == null) sb.append("Void");
                        else sb.append(method.returnClass.className(null, true, true));
                        sb.append(" preResult)");
                        // A throws clause is added only when the method declares an exception, so
                        // rawRemote can pass remote errors out of the generated call.
                        if (method.hasException())
                            sb.append(" throws ").append(method.getExceptionName());
                        sb.append(" {\n");
                        tabCount++;
                        // For a value-returning method the call is the return statement, e.g.
                        // return new UserRemoteDataSource(getInstance()).getUser(id);.
                        setTab(sb).append(
                                method.returnClass == null ? "" : "return "
                        ).append("new ").append(remoteDataSourceClass.className(false, true)).append("(getInstance()).")
                                .append(method.methodName).append('(');
                        isFirst = true;
                        for (ProcessMethod.MethodParam paramItem : method.parameters) {
                            if (isFirst) {
                                isFirst = false;
                            } else {
                                sb.append(", ");
                            }
                            if (paramItem.preResult) sb.append("preResult");
                            else sb.append(paramItem.paramName);
                        }
                        sb.append(");\n");
                        // The Void return type still requires an explicit return value after the
                        // call.
                        if (method.returnClass == null) {
                            setTab(sb).append("return null;\n");
                        }
                        tabCount--;
                        setTab(sb).append("}\n\n");
                    }
                    // get()
                    setTab(sb).append("@Override\n");
                    // The synchronous get declares data, runs the source steps in the method's
                    // read or write order, and returns the last value when no early return fired.
                    setTab(sb).append("public final ");
                    if (method.returnClass == null) sb.append("Void");
                    else sb.append(method.returnClass.className(null, true, true));
                    sb.append(" get() throws ").append(method.getExceptionName())
                            .append(" {\n");
                    tabCount++;
                    {
                        // 初始化 data 为默认值
                        if (method.returnClass != null) {
                            // Object-typed data starts as null so the null checks in the emitted
                            // flow are valid. Primitive data has no initial value unless a
                            // pre-result chain passes it on.
                            setTab(sb)
                                    .append(method.returnClass.className(false, true))
                                    .append(" data")
                                    .append(initialData(method))
                                    .append(";\n");
                        }
                        // A method whose type is neither READ nor WRITE gets no source steps and
                        // returns only the initial data or null.
                        if (method.type == MethodType.READ) {
                            // 读数据流程：先 local 后 remote
                            sb.append(emitSync(localMethodState.unimplemented, method, "Local"));
                            sb.append(emitSync(remoteUnimplemented, method, "Remote"));
                        } else if (method.type == MethodType.WRITE) {
                            // 写数据流程：先 remote 后 local
                            sb.append(emitSync(remoteUnimplemented, method, "Remote"));
                            sb.append(emitSync(localMethodState.unimplemented, method, "Local"));
                        }

                        // 无论接口是否实现，接口方法有返回值都有可能不返回 null
                        if (method.returnClass != null) {
                            // A primitive READ result without a pre-result is already returned
                            // inside the emitted source steps, so a trailing return is added only
                            // for object results, pre-result chains and WRITE methods.
                            if (!method.returnClass.isPrimitive
                                    || method.type == MethodType.WRITE
                                    || method.hasPreResult)
                                setTab(sb).append("return wrap(data);\n");
                        } else
                            setTab(sb).append("return null;\n");
                    }
                    tabCount--;
                    setTab(sb).append("}\n\n");
                    // remote()
                    setTab(sb).append("@Override\n");
                    setTab(sb).append("public final ");
                    if (method.returnClass == null) sb.append("Void");
                    else sb.append(method.returnClass.className(null, true, true));
                    sb.append(" remote() throws ").append(method.getExceptionName())
                            .append(" {\n");
                    tabCount++;
                    {
                        // remote() adds no logic of its own; the override only narrows its
                        // signature to this request's result and exception types.
                        setTab(sb).append("return super.remote();\n");
                    }
                    tabCount--;
                    setTab(sb).append("}\n\n");
                    // asyncRemote(final AsyncListener<Entity, RemoteException> l)
                    setTab(sb).append("@Override\n");
                    setTab(sb).append("public final void asyncRemote(final AsyncListener<");
                    if (method.returnClass == null) sb.append("Void");
                    else sb.append(method.returnClass.className(null, true, true));
                    sb.append(", ").append(method.getExceptionName())
                            .append("> l) {\n");
                    tabCount++;
                    {
                        // The remote-only async call runs remote() on the executor and posts
                        // either its result or the caught exception to the listener on the UI
                        // thread.
                        setTab(sb).append("mExecutor.execute(new Runnable() {\n");
                        tabCount++;
                        {
                            setTab(sb).append("@Override\n");
                            setTab(sb).append("public void run() {\n");
                            tabCount++;
                            {
                                setTab(sb).append("try {\n");
                                tabCount++;
                                {
                                    // data is declared final here because it is assigned once and
                                    // captured directly by the callback Runnable, with no copy
                                    // needed.
                                    if (method.returnClass == null) {
                                        setTab(sb).append("remote();\n");
                                    } else
                                        setTab(sb)
                                                .append("final ")
                                                .append(method.returnClass.className(false, true))
                                                .append(" data = remote();\n");
                                    setTab(sb).append("if (l != null) {\n");
                                    tabCount++;
                                    {
                                        setTab(sb).append("runOnUiThread(");
                                        setRunnable(sb,
                                                "l.onResult("
                                                        + (method.returnClass == null ? "null" : "data")
                                                        + ", From.REMOTE);"
                                        );
                                        sb.append(");\n");
                                    }
                                    tabCount--;
                                    setTab(sb).append("}\n");
                                }
                                tabCount--;
                                // Only the method's declared exception type is caught, so the
                                // listener sees those errors through onError.
                                setTab(sb).append("} catch (final " + method.getExceptionName() + " t) {\n");
                                tabCount++;
                                {
                                    setTab(sb).append("if (l != null) {\n");
                                    tabCount++;
                                    {
                                        setTab(sb).append("runOnUiThread(");
                                        setRunnable(sb, "l.onError(t);");
                                        sb.append(");\n");
                                    }
                                    tabCount--;
                                    setTab(sb).append("}\n");
                                }
                                tabCount--;
                                setTab(sb).append("}\n");
                            }
                            tabCount--;
                            setTab(sb).append("}\n");
                        }
                        tabCount--;
                        setTab(sb).append("});\n");
                    }
                    tabCount--;
                    setTab(sb).append("}\n\n");
                    // asyncGet(final AsyncListener<Entity, Exception> l)
                    setTab(sb).append("@Override\n");
                    setTab(sb).append("public final void asyncGet(final AsyncListener<");
                    if (method.returnClass == null) sb.append("Void");
                    else sb.append(method.returnClass.className(null, true, true));
                    sb.append(", ").append(method.getExceptionName())
                            .append("> l) {\n");
                    tabCount++;
                    {
                        setTab(sb).append("mExecutor.execute(new Runnable() {\n");
                        tabCount++;
                        {
                            setTab(sb).append("@Override\n");
                            setTab(sb).append("public void run() {\n");
                            tabCount++;
                            {
                                setTab(sb).append("try {\n");
                                tabCount++;
                                {
                                    // 初始化 data 为默认值
                                    if (method.returnClass != null)
                                        setTab(sb)
                                                .append(method.returnClass.className(false, true))
                                                .append(" data")
                                                .append(initialData(method))
                                                .append(";\n");
                                    // In the READ flow an early result has already been posted and
                                    // run() has returned; the code after the two steps reports the
                                    // value left once neither source stopped early.
                                    if (method.type == MethodType.READ) {
                                        // 读数据流程：先 local 后 remote
                                        sb.append(emitAsync(localMethodState.unimplemented, method, "Local"));
                                        sb.append(emitAsync(remoteUnimplemented, method, "Remote"));

                                        // Local 和 Remote 都不实现或都无返回，就无论如何都要执行这里的代码
                                        if (method.returnClass == null) {
                                            // With no return value both sources always run, and
                                            // the single callback names REMOTE when a remote step
                                            // exists, otherwise LOCAL.
                                            setTab(sb).append("if (l != null) {\n");
                                            tabCount++;
                                            {
                                                setTab(sb).append("runOnUiThread(");
                                                setRunnable(sb,
                                                        "l.onResult(null, From."
                                                                + (remoteUnimplemented ? "LOCAL" : "REMOTE")
                                                                + ");"
                                                );
                                                sb.append(");\n");
                                            }
                                            tabCount--;
                                            setTab(sb).append("}\n");
                                        } else if (!method.returnClass.isPrimitive || method.hasPreResult) {
                                            setTab(sb).append("if (l != null) {\n");
                                            tabCount++;
                                            {
                                                setTab(sb)
                                                        .append("final ")
                                                        .append(method.returnClass.className(false, true))
                                                        .append(" finalData = data;\n");
                                                setTab(sb).append("runOnUiThread(");
                                                setRunnable(sb,
                                                        "l.onResult(wrap(finalData), From."
                                                                + (remoteUnimplemented ? "LOCAL" : "REMOTE")
                                                                + ");"
                                                );
                                                sb.append(");\n");
                                            }
                                            tabCount--;
                                            setTab(sb).append("}\n");
                                        }
                                    } else if (method.type == MethodType.WRITE) {
                                        // 写数据流程：先 remote 后 local
                                        sb.append(emitAsync(remoteUnimplemented, method, "Remote"));
                                        sb.append(emitAsync(localMethodState.unimplemented, method, "Local"));
                                        // In the WRITE flow local runs last, so the reported
                                        // origin is LOCAL unless local is unimplemented, in which
                                        // case REMOTE.
                                        if (method.returnClass == null) {
                                            setTab(sb).append("if (l != null) {\n");
                                            tabCount++;
                                            {
                                                setTab(sb).append("runOnUiThread(");
                                                // Void writes report null after both steps;
                                                // value-returning writes report the final data
                                                // through the same copy-to-final pattern.
                                                setRunnable(sb,
                                                        "l.onResult(null, From."
                                                                + (localMethodState.unimplemented ? "REMOTE" : "LOCAL")
                                                                + ");"
                                                );
                                                sb.append(");\n");
                                            }
                                            tabCount--;
                                            setTab(sb).append("}\n");
                                        } else {
                                            setTab(sb).append("if (l != null) {\n");
                                            tabCount++;
                                            {
                                                setTab(sb)
                                                        .append("final ")
                                                        .append(method.returnClass.className(false, true))
                                                        .append(" finalData = data;\n");
                                                setTab(sb).append("runOnUiThread(");
                                                setRunnable(sb,
                                                        "l.onResult(wrap(finalData), From."
                                                                + (localMethodState.unimplemented ? "REMOTE" : "LOCAL")
                                                                + ");"
                                                );
                                                sb.append(");\n");
                                            }
                                            tabCount--;
                                            setTab(sb).append("}\n");
                                        }
                                    }
                                }
                                tabCount--;
                                setTab(sb).append("} catch (final " + method.getExceptionName() + " t) {\n");
                                tabCount++;
                                {
                                    setTab(sb).append("if (l != null) {\n");
                                    tabCount++;
                                    {
                                        setTab(sb).append("runOnUiThread(");
                                        setRunnable(sb, "l.onError(t);");
                                        sb.append(");\n");
                                    }
                                    tabCount--;
                                    setTab(sb).append("}\n");
                                }
                                tabCount--;
                                setTab(sb).append("}\n");
                            }
                            tabCount--;
                            setTab(sb).append("}\n");
                        }
                        tabCount--;
                        setTab(sb).append("});\n");
                    }
                    tabCount--;
                    setTab(sb).append("}\n\n");
                    // asyncGet(final AsyncFlowListener<Entity, Exception> l)
                    setTab(sb).append("@Override\n");
                    setTab(sb).append("public final void asyncGet(final AsyncFlowListener<");
                    if (method.returnClass == null) sb.append("Void");
                    else sb.append(method.returnClass.className(null, true, true));
                    sb.append(", ").append(method.getExceptionName())
                            .append("> l) {\n");
                    tabCount++;
                    {
                        setTab(sb).append("mExecutor.execute(new Runnable() {\n");
                        tabCount++;
                        {
                            setTab(sb).append("@Override\n");
                            setTab(sb).append("public void run() {\n");
                            tabCount++;
                            {
                                setTab(sb).append("try {\n");
                                tabCount++;
                                {
                                    // 初始化 data 为默认值
                                    if (method.returnClass != null)
                                        setTab(sb)
                                                .append(method.returnClass.className(false, true))
                                                .append(" data")
                                                .append(initialData(method))
                                                .append(";\n");
                                    // Each emitAsyncFlow step reports its own source, so this body
                                    // needs no final report after the two steps.
                                    if (method.type == MethodType.READ) {
                                        // 读数据流程：先 local 后 remote
                                        sb.append(emitAsyncFlow(localMethodState.unimplemented, method, "Local"));
                                        sb.append(emitAsyncFlow(remoteUnimplemented, method, "Remote"));
                                    } else if (method.type == MethodType.WRITE) {
                                        // 写数据流程：先 remote 后 local
                                        sb.append(emitAsyncFlow(remoteUnimplemented, method, "Remote"));
                                        sb.append(emitAsyncFlow(localMethodState.unimplemented, method, "Local"));
                                    }
                                }
                                tabCount--;
                                setTab(sb).append("} catch (final " + method.getExceptionName() + " t) {\n");
                                tabCount++;
                                {
                                    setTab(sb).append("if (l != null) {\n");
                                    tabCount++;
                                    {
                                        setTab(sb).append("runOnUiThread(");
                                        setRunnable(sb, "l.onError(t);");
                                        sb.append(");\n");
                                    }
                                    tabCount--;
                                    setTab(sb).append("}\n");
                                }
                                tabCount--;
                                setTab(sb).append("}\n");
                            }
                            tabCount--;
                            setTab(sb).append("}\n");
                        }
                        tabCount--;
                        setTab(sb).append("});\n");
                    }
                    tabCount--;
                    setTab(sb).append("}\n\n");
                }
                tabCount--;
                setTab(sb).append("}");
                // Each transform is appended as a chained call on the new request, in list order,
                // e.g. new BaseDataRequest<...>() {...}.transform(new UserTransform());.
                for (ProcessClass transform : method.transforms)
                    sb.append(".transform(new ").append(transform.className(false, true)).append("())");
                sb.append(";\n");
            }
            tabCount--;
            setTab(sb).append("}\n\n"); // METHOD 迭代的结束括号
        }

        tabCount--;
        // Ends the class at column zero after tabCount returns to zero; the emitted text ends with
        // a newline.
        sb.append("}\n"); // CLASS 的结束括号

        return sb.toString();
    }

    /**
     * The initial value of data: null for an object, nothing for a primitive, except that a
     * pre-result chain passes data to the first source, so a primitive then starts at its default.
     */
    private static String initialData(ProcessMethod method) {
        // Object results start null so the generated null checks compile, e.g. String gives " =
        // null".
        if (!method.returnClass.isPrimitive) return " = null";
        // A primitive outside a pre-result chain is left unassigned, e.g. "int data;", since the
        // first source call in the emitted flow assigns it before any read.
        if (!method.hasPreResult) return "";
        // In a chain the first source receives data, so it needs a value: boolean becomes " =
        // false" and any other primitive " = 0", e.g. "long data = 0;".
        return method.returnClass.className(false, false).equals("boolean") ? " = false" : " = 0";
    }

    /**
     * 设置每行代码的缩进
     *
     * @param sb 原有文本
     * @return 增加后的文本
     */
    StringBuilder setTab(StringBuilder sb) {
        // Indentation depends only on the shared tabCount, so the caller must set the level before
        // writing the line.
        for (int i = 0; i < tabCount; i++) sb.append(TAB);
        return sb;
    }

    /**
     * 生成 Runnable 代码
     *
     * @param sb   原有文本
     * @param code Runnable 中的代码
     * @return 增加后的文本
     */
    StringBuilder setRunnable(StringBuilder sb, String code) {
        // The Runnable is written inline after text already on the current line, so no indentation
        // is added before it.
        sb.append("new Runnable() {\n");
        tabCount++;
        setTab(sb).append("@Override\n");
        setTab(sb).append("public void run() {\n");
        tabCount++;
        // The wrapped statement sits two levels deeper than the surrounding line: one for the
        // anonymous class and one for run().
        setTab(sb).append(code).append('\n');
        tabCount--;
        setTab(sb).append("}\n");
        tabCount--;
        // The closing brace has no newline or semicolon, so callers can finish the enclosing call
        // themselves with ");\n".
        setTab(sb).append("}");
        return sb;
    }

}
