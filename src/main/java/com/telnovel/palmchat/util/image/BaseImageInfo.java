package com.telnovel.palmchat.util.image;

/**
 * Common part of the image infos: the url the image is known by, its callback and the
 * downloading mark. Subclasses say where the image comes from.
 */
public abstract class BaseImageInfo implements IImageInfo {

	/**
	 * Protected so a subclass constructor can set it. StoreImageInfo returns it from both getUrl
	 * and getKey.
	 */
	protected String url;
	private IImageCallBack callback;
	private boolean isDownloading;

	public abstract String getUrl();

	@Override
	public boolean isDownloading() {
		return isDownloading;
	}

	@Override
	public void setDownloading(boolean isDownLoading) {
		this.isDownloading = isDownLoading;
	}

	/** No limit unless a subclass sets one. */
	@Override
	public int getMaxSize() {
		return 0;
	}

	/** Shown as loaded unless a subclass decorates it. */
	@Override
	public ImageDecorator getDecorator() {
		return null;
	}

	@Override
	public boolean needFindImage() {
		return false;
	}

	@Override
	public IImageCallBack getCallback() {
		return callback;
	}

	/**
	 * StoreImageInfo sets this in its constructor, so its callback is never left null there.
	 */
	public void setCallback(IImageCallBack callback) {
		this.callback = callback;
	}
}
