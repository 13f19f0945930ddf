/*
 * Loads Jetifier's default support-to-AndroidX mapping configuration, builds a processor from it
 * and runs it once over a single mapping from the archive given as the first command-line argument
 * to the output path given as the second.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

/**
 * Rewrites a library built against the old Android support library to AndroidX (what Android's
 * build does for such a library with android.enableJetifier): java Jetify.java in.aar out.aar
 */
public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))),
                true, false);
    }
}
