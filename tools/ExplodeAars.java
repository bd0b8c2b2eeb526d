/*
 * Flattens the class files packed inside Android library archives into one output directory,
 * streaming each archive's inner jars without first extracting them to disk.
 */
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/** Build tool: copies the classes of every AAR in args[0] (classes.jar and libs/*.jar) into args[1]. */
public class ExplodeAars {
    public static void main(String[] args) throws IOException {
        File[] aars = new File(args[0]).listFiles((d, n) -> n.endsWith(".aar"));
        // listFiles returns null when args[0] is not a readable directory, so nothing is copied.
        if (aars == null) return;
        Path out = Paths.get(args[1]);
        for (File aar : aars) {
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        explode(zip.getInputStream(e), out);
                    }
                }
            }
        }
    }

    private static void explode(InputStream jar, Path out) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            // Directory entries and anything under META-INF, such as the manifest, are skipped.
            if (e.isDirectory() || e.getName().startsWith("META-INF")) continue;
            Path target = out.resolve(e.getName());
            Files.createDirectories(target.getParent());
            // ZipInputStream signals end of stream at the end of the current entry, so only this
            // file is copied, and a same-named file from a later jar overwrites it.
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
