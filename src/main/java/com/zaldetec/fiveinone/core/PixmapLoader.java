/*
 * AssetManager loader for PixmapData that resolves internal files. The file is read and decoded in
 * loadAsync, off the GL thread. loadSync then hands that result back. The data field carries it
 * between the paired calls.
 */
package com.zaldetec.fiveinone.core;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class PixmapLoader extends AsynchronousAssetLoader<PixmapData, PixmapLoader.PixmapParameter> {

	PixmapData data;
	
	public PixmapLoader() {
		super(new InternalFileHandleResolver());
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName,
			FileHandle file, PixmapParameter parameter) {
		// Null tells AssetManager this asset has no dependencies.
		return null;
	}

	@Override
	public void loadAsync(AssetManager manager,
			String fileName, FileHandle file, PixmapParameter parameter) {
		data=new PixmapData(file);
	}

	@Override
	public PixmapData loadSync(AssetManager manager,
			String fileName, FileHandle file, PixmapParameter parameter) {
		PixmapData data2=data;
		// Cleared so the field never holds a result longer than one loadAsync/loadSync pair.
		data=null;
		return data2;
	}
	
	public static class PixmapParameter extends AssetLoaderParameters<PixmapData> {}

}
