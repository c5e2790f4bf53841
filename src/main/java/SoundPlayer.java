import java.io.File;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * Plays a .wav file once: from inside the jar when inJAR, else from the working folder.
 * A missing file or a computer without sound only prints the failure.
 */
public class SoundPlayer {
	String file;
	boolean inJAR;

	public SoundPlayer(String file, boolean inJAR) {
		this.file = file;
		this.inJAR = inJAR;
	}

	/**
	 * Starts the sound and returns at once; the clip is closed when it stops.
	 */
	void play() {
		try {
			AudioInputStream audio;
			if (inJAR) {
				URL url = getClass().getResource(file);
				// getResource gives null for a missing resource; throwing turns it into the same
				// printed failure as a missing file.
				if (url == null)
					throw new java.io.FileNotFoundException(file);
				audio = AudioSystem.getAudioInputStream(url);
			} else
				audio = AudioSystem.getAudioInputStream(new File(file));

			final Clip clip = AudioSystem.getClip();
			// The listener is added before start so the STOP event is not missed; closing frees
			// the audio line after each play.
			clip.addLineListener(new LineListener() {
				public void update(LineEvent e) {
					if (e.getType() == LineEvent.Type.STOP)
						clip.close();
				}
			});
			clip.open(audio);
			clip.start();
		} catch (Exception e) {
			System.err.println("Unable to play '" + file + "': " + e);
		}
	}
}
