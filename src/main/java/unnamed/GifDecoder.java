/*
 * Decodes GIF data held in a byte array into MIDP Images, one image per call to nextFrame. On the
 * first call nextFrame checks the signature and reads the screen descriptor and global colour
 * table. It then walks the blocks, taking transparency from graphic control extensions and
 * decoding each image descriptor's LZW data onto a mutable Image as runs of equal colour. All
 * input goes through fill, which copies bytes into the shared buffer as 0..255 values and advances
 * imageOff. requestFrame raises the index nextFrame may return; images before it are decoded and
 * dropped.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

final class GifDecoder
{
    /**
     * Zero-based index of the last image descriptor consumed, or -1 before the first; it counts
     * images even when no Image could be built.
     */
    private int frameIndex;
    /**
     * Scratch area for the bytes from the latest fill; 280 entries cover the largest read, a
     * 255-byte sub-block.
     */
    private int buffer[];
    /**
     * Palette index drawn as white in the next image, or -1 for none.
     */
    private int transparentColor;
    private int globalColorTableSize;
    private boolean globalColorTableFlag;
    private int colorTable[];
    private int imgWidth;
    private int imgHeight;
    private int colorTableSize;
    private boolean localColorTableFlag;
    private boolean interfaceFlag;
    private int localColorTable[];
    /**
     * Bytes left in the current data sub-block; blockPointer is the next byte's position in
     * buffer, bitMask holds unread code bits with bitOffset counting them, and isReadFinished
     * marks the end of the sub-blocks.
     */
    private int blockSize;
    private boolean isReadFinished;
    private int blockPointer;
    private long bitMask;
    private int bitOffset;
    /**
     * Row step of each interlace pass; interfaceInc holds the first row of passes 1 to 3, so
     * passes cover rows 0,8,16.., then 4,12.., then 2,6,10.., then 1,3,5..
     */
    private static int interfaceTable[];
    private static int interfaceInc[];
    /**
     * Zero-based index of the image the caller wants next; nextFrame reads nothing while it is not
     * above frameIndex.
     */
    private int imageIndex;
    /**
     * slotOff marks the end of the data and imageOff the next unread position.
     */
    private int slotOff;
    private int imageOff;
    private byte imageBuf[];
    private int beforeARGB;
    /**
     * Pending horizontal run: beforeARGB is its colour, beforeIndex its first column and
     * sameColOff the count of further pixels in it.
     */
    private int sameColOff;
    private int beforeIndex;

    static
    {
        CalraRel.classLoaded("bg");
        interfaceTable = (new int[] {
            8, 8, 4, 2
        });
        interfaceInc = (new int[] {
            0, 4, 2, 1
        });
    }

    public GifDecoder(byte imageBuf[])
    {
        // With frameIndex -1 and imageIndex 0 the first nextFrame call returns image 0 without any
        // requestFrame call.
        frameIndex = -1;
        buffer = new int[280];
        transparentColor = -1;
        globalColorTableSize = 0;
        globalColorTableFlag = false;
        colorTable = null;
        imgWidth = 0;
        imgHeight = 0;
        colorTableSize = 0;
        localColorTableFlag = false;
        interfaceFlag = false;
        localColorTable = null;
        blockSize = 0;
        bitOffset = 0;
        imageIndex = 0;
        this.imageBuf = imageBuf;
        slotOff = this.imageBuf.length;
        imageOff = 0;
    }

    /**
     * True while at least 16 unread bytes remain; it does not check whether they hold another
     * image.
     */
    public final boolean hasMoreData()
    {
        if(slotOff - imageOff >= 16)
            return true;
        else
            return false;
    }

    /**
     * Each call lets one more image through: after image 0, nextFrame returns null until this is
     * called, and two calls before nextFrame skip one image.
     */
    public final void requestFrame()
    {
        imageIndex++;
    }

    public final Image nextFrame()
    {
        // Nothing is read when no new image was requested, so repeated calls consume no data.
        if(imageIndex <= frameIndex)
            return null;
        // Header parsing runs only until the first image descriptor is consumed.
        if(frameIndex < 0)
        {
            // "GIF87a" or "GIF89a" signature
            if(!(fill(6) && buffer[0] == 71 && buffer[1] == 73 && buffer[2] == 70 && buffer[3] == 56
                    && (buffer[4] == 55 || buffer[4] == 57) && buffer[5] == 97))
                return null;
            // logical screen descriptor
            if(!fill(7))
                return null;
            int packed = buffer[4];
            // The low three bits n give 2^(n+1) entries: bits 010 give 2 << 2 = 8.
            globalColorTableSize = 2 << (packed & 7);
            globalColorTableFlag = testFlag(packed, 128);
            colorTable = null;
            if(globalColorTableFlag && !readColorTable(globalColorTableSize, true))
                return null;
        }
        // Each pass reads one block-introducer byte; bytes other than 59, 33 and 44 are passed
        // over one at a time.
        while(fill(1))
        {
            int blockType = buffer[0];
            // trailer
            if(blockType == 59)
                return null;
            // extension
            if(blockType == 33)
            {
                // The label byte; for labels other than 249 the loop below skips every sub-block
                // up to the terminator or the end of data.
                if(!fill(1))
                    return null;
                // graphic control extension carries the transparent color index
                if(buffer[0] == 249)
                {
                    // readBlockSize leaves the 4-byte block in buffer: buffer[0] holds the flags
                    // with transparency in bit 0, buffer[3] the transparent index.
                    if(readBlockSize() < 0)
                        continue;
                    if((buffer[0] & 1) != 0)
                        transparentColor = buffer[3];
                    else
                        transparentColor = -1;
                }
                while(readBlockSize() > 0) ;
                continue;
            }
            // image descriptor
            if(blockType == 44)
            {
                if(!fill(9))
                    return null;
                // Sizes are little-endian: bytes 0x40, 0x01 give 1 << 8 | 64 = 320. The left and
                // top offsets in buffer[0..3] are ignored, so every frame is drawn at its own
                // origin.
                imgWidth = buffer[5] << 8 | buffer[4];
                imgHeight = buffer[7] << 8 | buffer[6];
                int packed = buffer[8];
                localColorTableFlag = testFlag(packed, 128);
                // Same size rule as the global table; bit 64 marks interlaced rows.
                colorTableSize = 2 << (packed & 7);
                interfaceFlag = testFlag(packed, 64);
                localColorTable = null;
                // A local table replaces the global table for this image only.
                if(localColorTableFlag && !readColorTable(colorTableSize, false))
                    return null;
                int width = imgWidth;
                int height = imgHeight;
                int pass = 0;
                // Tables sized for 12-bit codes: prefix links a code to its parent code, suffix
                // holds its last pixel, and pixelStack holds pending pixels in reverse order.
                int prefix[] = new int[4096];
                int suffix[] = new int[4096];
                int pixelStack[] = new int[8192];
                Image image = null;
                // buffer[0] is the LZW minimum code size; if the data ends here the image is still
                // counted, with no Image.
                if(fill(1))
                {
                    int minCodeSize = buffer[0];
                    int palette[] = colorTable;
                    if(localColorTableFlag)
                        palette = localColorTable;
                    // Without a global or local table there is no palette; a minCodeSize above 11
                    // would put the clear code beyond the 4096-entry tables.
                    if(palette == null || minCodeSize > 11 || width <= 0 || height <= 0)
                        return null;
                    Image frame;
                    try
                    {
                        // A failed allocation ends with null instead of passing the error on.
                        frame = Image.createImage(width, height);
                    }
                    catch(OutOfMemoryError oom)
                    {
                        return null;
                    }
                    Graphics g = frame.getGraphics();
                    // This writes into a copy of the palette, so the shared table keeps its
                    // colour. setColor ignores the alpha byte, so transparent pixels draw as white.
                    if(transparentColor >= 0 && transparentColor < palette.length)
                    {
                        int shared[] = palette;
                        palette = new int[shared.length];
                        System.arraycopy(shared, 0, palette, 0, shared.length);
                        palette[transparentColor] = 16777215;
                    }
                    // With minCodeSize 2: clear code 4, end code 5, first free code 6, and codes
                    // start 3 bits wide.
                    int clearCode = 1 << minCodeSize;
                    int endCode = clearCode + 1;
                    int codeSize = minCodeSize + 1;
                    int available = clearCode + 2;
                    int oldCode = -1;
                    int first = -1;
                    // Root codes stand for their own palette index.
                    for(int c = 0; c < clearCode; c++)
                        suffix[c] = c;

                    int top = 0;
                    // Bit-reader state is reset for each image; buffer must not be refilled while
                    // a sub-block is read, since blockPointer indexes into it.
                    bitOffset = 0;
                    blockSize = 0;
                    bitMask = 0L;
                    isReadFinished = false;
                    blockPointer = -1;
                    // line is the output row, which differs from row when the image is interlaced.
                    int line = 0;
decode:
                    for(int row = 0; row < height; row++)
                    {
                        int col = 0;
                        while(col < width)
                        {
                            // A new code is decoded only once the stacked pixels are used up.
                            if(top == 0)
                            {
                                // read the next LZW code from the data sub-blocks
                                int code;
                                if(isReadFinished && bitOffset < codeSize)
                                {
                                    code = -1;
                                } else
                                {
                                    while(bitOffset < codeSize)
                                    {
                                        if(blockSize == 0)
                                        {
                                            blockSize = readBlockSize();
                                            blockPointer = 0;
                                            if(blockSize <= 0)
                                            {
                                                isReadFinished = true;
                                                break;
                                            }
                                        }
                                        // Each byte goes above the bits already held, least
                                        // significant first. Example: codeSize 3 and byte 0x8C
                                        // give code 0x8C & 7 = 4, leaving 0x11 with 5 bits.
                                        bitMask += (long)(buffer[blockPointer] << bitOffset);
                                        blockPointer++;
                                        bitOffset += 8;
                                        blockSize--;
                                    }
                                    code = (int)bitMask & (1 << codeSize) - 1;
                                    bitMask >>= codeSize;
                                    bitOffset -= codeSize;
                                }
                                if(code < 0)
                                    break decode;
                                // A code past the next free slot cannot be valid, and the end code
                                // finishes the image.
                                if(code > available || code == endCode)
                                    break decode;
                                // A clear code resets the code width and the next free slot; older
                                // table entries are overwritten as slots are reused.
                                if(code == clearCode)
                                {
                                    codeSize = minCodeSize + 1;
                                    available = clearCode + 2;
                                    oldCode = -1;
                                    continue;
                                }
                                // The first code after a reset is a root and is emitted as it is.
                                if(oldCode == -1)
                                {
                                    pixelStack[top++] = suffix[code];
                                    oldCode = code;
                                    first = code;
                                    continue;
                                }
                                int inCode = code;
                                // A code equal to the next free slot is oldCode's string plus its
                                // own first pixel; that pixel is pushed first so it comes out
                                // last.
                                if(code == available)
                                {
                                    pixelStack[top++] = first;
                                    code = oldCode;
                                }
                                // Walks the prefix chain, pushing pixels from last to first until
                                // a root is reached; that root's pixel becomes first.
                                for(; code > clearCode; code = prefix[code])
                                    pixelStack[top++] = suffix[code];

                                first = suffix[code];
                                // Decoding stops once the table is full.
                                if(available >= 4096)
                                    break decode;
                                pixelStack[top++] = first;
                                prefix[available] = oldCode;
                                suffix[available] = first;
                                available++;
                                // The width grows when the next free code needs another bit:
                                // available 8 with codeSize 3 makes it 4; it stays at most 12.
                                if(available >= 1 << codeSize && available < 4096)
                                    codeSize++;
                                oldCode = inCode;
                            }
                            top--;
                            int index = pixelStack[top];
                            // An index outside the palette stops the image, leaving the rest
                            // undrawn.
                            if(index < 0 || index >= palette.length)
                                break decode;
                            // draw runs of equal color as horizontal lines
                            if(col == 0)
                            {
                                sameColOff = 0;
                                beforeARGB = palette[index];
                                beforeIndex = 0;
                                // A one-pixel row has no later column to flush the run, so it is
                                // drawn here.
                                if(width == 1)
                                {
                                    g.setColor(beforeARGB);
                                    g.drawLine(0, line, 0, line);
                                }
                            } else
                            if(beforeARGB != palette[index])
                            {
                                g.setColor(beforeARGB);
                                g.drawLine(beforeIndex, line, beforeIndex + sameColOff, line);
                                sameColOff = 0;
                                beforeARGB = palette[index];
                                beforeIndex = col;
                                if(col == width - 1)
                                {
                                    g.setColor(palette[index]);
                                    g.drawLine(col, line, col, line);
                                }
                            } else
                            {
                                sameColOff++;
                                if(col == width - 1)
                                {
                                    g.setColor(beforeARGB);
                                    g.drawLine(beforeIndex, line, beforeIndex + sameColOff, line);
                                }
                            }
                            col++;
                        }
                        // Interlace example for height 10: rows land at 0 and 8, then 4, then 2
                        // and 6, then 1, 3, 5, 7, 9; moving past the fourth pass ends decoding.
                        if(interfaceFlag)
                        {
                            line += interfaceTable[pass];
                            for(; line >= height; line = interfaceInc[pass])
                                if(++pass > 3)
                                    break decode;

                        } else
                        {
                            line++;
                        }
                    }

                    // Sub-blocks left after the last row are skipped up to the terminator.
                    if(!isReadFinished)
                        while(readBlockSize() > 0) ;
                    // The Image is kept even if decoding stopped early, so short data gives a
                    // partly drawn frame.
                    image = frame;
                }
                // frameIndex counts this image even when image is null.
                frameIndex++;
                // A graphic control extension applies to the next image only.
                transparentColor = -1;
                // Images before the requested index are decoded and dropped.
                if(frameIndex >= imageIndex)
                    return image;
            }
        }
        // The data ended before the requested image was reached.
        return null;
    }

    /**
     * Drops the data and tables; nextFrame must not decode after this, since fill would read the
     * released array.
     */
    public final void release()
    {
        imageBuf = null;
        buffer = null;
        colorTable = null;
        localColorTable = null;
    }

    /**
     * True only when every bit of mask is set in flag.
     */
    private static final boolean testFlag(int flag, int mask)
    {
        if((flag & mask) == mask)
            return true;
        else
            return false;
    }

    /**
     * Reads rows RGB triples as opaque ARGB: bytes 255, 0, 0 give 0xFFFF0000. flag true stores the
     * table as global, false as local; the field is set only once every row was read.
     */
    private boolean readColorTable(int rows, boolean flag)
    {
        int table[] = new int[rows];
        int i = 0;
        do
        {
            if(i >= rows)
            {
                if(flag)
                    colorTable = table;
                else
                    localColorTable = table;
                
                return true;
            }
            if(!fill(3))
                return false;
            table[i] = -16777216 | buffer[0] << 16 | buffer[1] << 8 | buffer[2];
            i++;
        } while(true);
    }

    /**
     * Reads a sub-block's size byte and its data into buffer[0..size-1]; returns the size, 0 for
     * the terminator, or -1 when the data runs out.
     */
    private int readBlockSize()
    {
        if(!fill(1))
            return -1;
        int size = buffer[0];
        if(size != 0 && !fill(size))
            return -1;
        else
            return size;
    }

    /**
     * Copies len bytes from imageOff into buffer as 0..255 (byte -1 becomes 255) and advances
     * imageOff; with fewer than len bytes left it reads nothing and returns false.
     */
    private boolean fill(int len)
    {
        if(imageOff + len > slotOff)
            return false;
        for(int i = 0; i < len; i++)
        {
            int val = imageBuf[imageOff + i];
            buffer[i] = val >= 0 ? val : val + 256;
        }

        imageOff += len;
        return true;
    }

    /**
     * Repeats the static initializer, including rebuilding both interlace tables.
     */
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("bg");
        interfaceTable = (new int[] {
            8, 8, 4, 2
        });
        interfaceInc = (new int[] {
            0, 4, 2, 1
        });
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
