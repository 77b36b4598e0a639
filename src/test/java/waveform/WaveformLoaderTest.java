/*
 * Checks that WaveformLoader.readBytes returns a file's bytes unchanged, including negative and
 * extreme values, and returns an empty array instead of failing for a file that does not exist.
 */
package waveform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WaveformLoaderTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readBytesReadsTheWholeFileAndAMissingFileGivesNoBytes() throws Exception {
        File voice = folder.newFile("voice.m4a");
        byte[] samples = {1, -2, 3, 127, -128};
        Files.write(voice.toPath(), samples);

        assertArrayEquals(samples, WaveformLoader.readBytes(voice));
        assertEquals(0, WaveformLoader.readBytes(new File(folder.getRoot(), "gone.m4a")).length);
    }
}
