/*
 * Copies every .class entry of the classes.jar inside each .aar in folder args[0] into folder
 * args[1], keeping the entry's relative path, and reads the nested jar as a stream from the outer
 * archive without unpacking it.
 */
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/** Build step: extracts the classes.jar of each AAR in args[0] into the class folder args[1]. */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        File[] aars = new File(args[0]).listFiles((d, n) -> n.endsWith(".aar"));
        // A missing or unreadable folder gives null here and ends the step quietly.
        if (aars == null) return;
        for (File aar : aars) {
            try (ZipFile zip = new ZipFile(aar)) {
                ZipEntry classes = zip.getEntry("classes.jar");
                if (classes == null) continue;
                try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(classes))) {
                    for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                        Path out = Paths.get(args[1], e.getName());
                        if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
                        Files.createDirectories(out.getParent());
                        // Copies only the current entry's bytes, since the stream ends at the
                        // entry's end; a later AAR overwrites a class of the same name.
                        Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }
}
