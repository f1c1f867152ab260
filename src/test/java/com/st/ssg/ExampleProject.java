/*
 * Gives each test a fresh copy of the repository's example project inside the working directory:
 * fresh deletes any existing ./example tree, copies the source tree file by file, and returns the
 * new root.
 */
package com.st.ssg;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Tests run in target/test-work (see pom.xml); the shipped ssg.properties points at "example/"
 * relative to the working directory, so this gives each test a fresh copy of the example project
 * there.
 */
public final class ExampleProject {

    private ExampleProject() {
    }

    /** Replaces ./example with a copy of the repository's example/ and returns it. */
    public static File fresh() throws IOException {
        // The target is "example" relative to the working directory, so running from the
        // repository root would delete the repository's own example folder. The presence of
        // pom.xml is taken to mean that case.
        if (new File("pom.xml").exists()) {
            throw new IllegalStateException("run the tests through maven (working directory target/test-work)");
        }
        Path target = new File("example").getAbsoluteFile().toPath();
        if (Files.exists(target)) {
            try (Stream<Path> s = Files.walk(target)) {
                // Reverse ordering visits deeper paths before their parents, so files are deleted
                // before the folders that hold them, since File.delete cannot remove a non-empty
                // folder.
                s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        // The default "../.." is the repository root when the working directory is
        // target/test-work; the ssg.basedir property overrides it.
        final Path source = new File(System.getProperty("ssg.basedir", "../.."), "example").toPath();
        Files.walkFileTree(source, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                // Relativizing the source root against itself gives an empty path, so the target
                // root folder is created here as well.
                Files.createDirectories(target.resolve(source.relativize(dir).toString()));
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                // Resolving the relative path's text places each file under target at the same
                // relative location; REPLACE_EXISTING lets the copy overwrite a file already
                // there.
                Files.copy(file, target.resolve(source.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
                return FileVisitResult.CONTINUE;
            }
        });
        return target.toFile();
    }
}
