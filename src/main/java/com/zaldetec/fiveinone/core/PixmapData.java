/*
 * Reads an image file into a Pixmap at construction and keeps its path. The first two bytes pick
 * the path: known signatures are parsed directly, and any other file is decoded in place and then
 * parsed from byte 1.
 */
package com.zaldetec.fiveinone.core;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Disposable;

public class PixmapData implements Disposable{

	private String path;
	private Pixmap pixmap;
	private byte[] header=new byte[2];
	
	
	public PixmapData(FileHandle file) {
		path=file.path();
		
		pixmap=loadPixmap(file);
		
	}

	private Pixmap loadPixmap(FileHandle file) {
		byte[] bytes=file.readBytes();
		// Files shorter than two bytes throw ArrayIndexOutOfBoundsException here.
		header[0]=bytes[0];
		header[1]=bytes[1];
		Pixmap pixmap=null;
		String s=toHex(header);
		if(s.equals("8950")||s.equals("ffd8"))//"png" or "jpg"
			pixmap=new Pixmap(bytes,0,bytes.length);
		else{
			// other files are XOR-encoded with their first byte as key
			byte key=bytes[0];
			// Starts at 1 because byte 0 is the key and not part of the image data.
			for(int i=1;i<bytes.length;i++)
				bytes[i]^=key;
			pixmap=new Pixmap(bytes,1,bytes.length);
		}
		return pixmap;
	}

	public String getPath() {
		return path;
	}
	public String toHex(byte[] b) {  
		StringBuilder stringbuilder=new StringBuilder();         
		if (b == null || b.length <=0) return null;  
		for(int i=0;i<b.length;i++)
		{  
			// Masking makes the byte unsigned and padding keeps two chars: 0x05 becomes "05", -1
			// becomes "ff".
			int v=b[i]&0xFF;
			String hv=Integer.toHexString(v);
			if(hv.length()<2)
				stringbuilder.append(0);
			stringbuilder.append(hv);
		}  
		return stringbuilder.toString();  
	}
	public Pixmap getPixmap() {
		return pixmap;
	}

	public Texture toTexture() {
		Texture t=new Texture(pixmap);
		// From here on getPixmap returns a disposed Pixmap; the isDisposed check in dispose keeps
		// it from being disposed twice.
		pixmap.dispose();
		return t;
	}
	@Override
	public void dispose() {
		if(!pixmap.isDisposed())
			pixmap.dispose();
	}

}
