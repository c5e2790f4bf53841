import java.io.IOException;

import mslinks.ShellLink;

/**
 * Writes a Windows shortcut (.lnk) file at link, pointing at target; the file itself is
 * written by the mslinks library.
 */
public class WindowsShortcut {

	/**
	 * All work happens in the constructor; an IOException from saving passes to the caller.
	 */
	public WindowsShortcut(String link, String target, String args, String workDir, String icon) throws IOException {
		ShellLink shortcut = ShellLink.createLink(target);
		shortcut.setCMDArgs(args);
		shortcut.setWorkingDir(workDir);
		shortcut.setIconLocation(icon);
		shortcut.saveTo(link);
	}
}
