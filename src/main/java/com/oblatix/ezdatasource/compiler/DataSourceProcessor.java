/*
 * Runs inside javac: for every type marked @DataSource it builds a RepositoryClass and writes the
 * source that brewJava returns into a new file named by getRepositoryClassName.
 */
package com.oblatix.ezdatasource.compiler;

import com.oblatix.ezdatasource.compiler.annotations.DataSource;

import java.io.IOException;
import java.io.Writer;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

/**
 * Generates a Repository (RepositoryClass) for each interface marked {@link DataSource}.
 * Registered in META-INF/services, so javac runs it when it is on the processor path.
 */
@SupportedAnnotationTypes("com.oblatix.ezdatasource.compiler.annotations.DataSource")
public class DataSourceProcessor extends AbstractProcessor {

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        for (Element element : roundEnv.getElementsAnnotatedWith(DataSource.class)) {
            // The cast holds because DataSource targets types only.
            RepositoryClass repository = new RepositoryClass(processingEnv, (TypeElement) element);
            try (Writer writer = processingEnv.getFiler()
                    .createSourceFile(repository.getRepositoryClassName(), element).openWriter()) {
                // Creating the same name twice makes the Filer throw, and because that is an
                // IOException it lands below.
                writer.write(repository.brewJava());
            } catch (IOException e) {
                // The error is reported against that element, and the loop carries on with the
                // rest.
                Utils.logError(processingEnv, element, "Cannot write %s: %s",
                        repository.getRepositoryClassName(), e.getMessage());
            }
        }
        // Returning true claims the annotation, so no other processor handles it.
        return true;
    }
}
