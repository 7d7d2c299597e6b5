package app.scene;

import java.io.File;
import text.TextBuilder;

/**
 * Runnable that holds a downloaded file, its name and its index, so the listener's handling can
 * run later.
 */
public final class SeasonOpener
implements Runnable {
	public final File file;
	public final String name;
	public final int index;
	public final DownloadListener owner;

	public SeasonOpener(DownloadListener downloadListener, File file, String string, int n) {
		this.owner = downloadListener;
		this.file = file;
		this.name = string;
		this.index = n;
	}

	@Override
	public final void run() {
		DownloadListener downloadListener = this.owner;
		File file = this.file;
		String string = this.name;
		int n = this.index;
		// The PackageExtractor is built only for what its constructor does; the reference is
		// dropped. Its path is folderName, "/season", seasonId and "/".
		downloadListener.updater.new PackageExtractor(file, TextBuilder.concat(new StringBuilder().append(downloadListener.folderName).append("/season"), downloadListener.seasonId, "/"), string, n, downloadListener.seasonId, downloadListener.partIndex, downloadListener.partTotal, downloadListener.gameIndex, downloadListener.mirrorIndex);
	}
}
