/*
 * Serves a local file to ExoPlayer through its DataSource contract, decrypting it with AES in CTR
 * mode without padding. The cipher, key spec and IV spec are built once in the constructor and
 * shared by every stream this object creates. open wraps the file at the spec's URI path in a
 * StreamingCipherInputStream, advances it to the requested position and records how many bytes may
 * still be read. read then draws from that stream, lowering the remaining count and notifying
 * transfer listeners, and close releases the stream. Calls are expected in the order open, read
 * repeatedly, close.
 */
package ru.valvonex.player.adapter;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ru.valvonex.logging.L;
import ru.valvonex.tools.StreamingCipherInputStream;

public final class EncryptedFileDataSource implements DataSource {

    /**
     * Copy-on-write set, so the loops in open, read and close iterate over a snapshot even if a
     * listener is added meanwhile, and a listener added twice is kept once.
     */
    private final Set<TransferListener> mTransferListener = new CopyOnWriteArraySet<>();
    private final Cipher mCipher;
    private final SecretKeySpec mKeySpec;
    private final IvParameterSpec mIvSpec;

    private Uri mUri;
    private DataSpec mSpec;
    private StreamingCipherInputStream mInputStream;
    private boolean mOpened;

    /**
     * Bytes still allowed to be read, or C.LENGTH_UNSET when unbounded; reaching zero makes read
     * report end of input.
     */
    private long mBytesRemaining;

    public EncryptedFileDataSource(byte[] secretKey, byte[] secretIv, TransferListener transferListener) {
        // A missing AES/CTR provider is treated as unrecoverable and rethrown as an Error.
        try {
            mCipher = Cipher.getInstance("AES/CTR/NoPadding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new Error(e);
        }
        mKeySpec = new SecretKeySpec(secretKey, "AES");
        mIvSpec = new IvParameterSpec(secretIv);
        try {
            // The cipher is put in decrypt mode here, and the same cipher, key spec and IV spec
            // are then handed to each stream built from this object.
            mCipher.init(Cipher.DECRYPT_MODE, mKeySpec, mIvSpec);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            L.e(e);
        }
        if (transferListener != null) {
            mTransferListener.add(transferListener);
        }
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    /**
     * @return always empty
     */
    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return Collections.emptyMap();
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        if (transferListener != null) {
            mTransferListener.add(transferListener);
        }
    }

    /**
     * @return bytes remaining
     * @throws EncryptedFileDataSourceException if the file can't be opened or skipped to the position
     */
    @Override
    public long open(DataSpec dataSpec) throws EncryptedFileDataSourceException {
        // A second open before close returns the stored remaining count without reopening or
        // skipping, and fires no further onTransferStart.
        if (mOpened) {
            return mBytesRemaining;
        }
        mSpec = dataSpec;
        mUri = dataSpec.uri;
        try {
            setupInputStream();
            // The skip happens before computeBytesRemaining, so when the spec gives no length the
            // available count is taken after the requested position.
            mInputStream.forceSkip(dataSpec.position);
            computeBytesRemaining(dataSpec);
        } catch (IOException e) {
            // Any I/O failure, including a missing file, is wrapped and leaves mOpened false.
            throw new EncryptedFileDataSourceException(e);
        }
        // mOpened is set only after setup succeeds, so close fires onTransferEnd only for opens
        // that announced a start.
        mOpened = true;
        for (TransferListener listener : mTransferListener) {
            listener.onTransferStart(this, dataSpec, false);
        }
        return mBytesRemaining;
    }

    /**
     * Builds a separate decrypting stream for any path using the shared cipher and keys; it does
     * not touch mInputStream or the open/close state.
     */
    public StreamingCipherInputStream getInputStreamForFile(String path) throws FileNotFoundException {
        final File file = new File(path);
        FileInputStream fileInputStream = new FileInputStream(file);
        return new StreamingCipherInputStream(fileInputStream, mCipher, mKeySpec, mIvSpec, file.length());
    }

    private void setupInputStream() throws FileNotFoundException {
        final File file = new File(mUri.getPath());
        FileInputStream fileInputStream = new FileInputStream(file);
        mInputStream = new StreamingCipherInputStream(fileInputStream, mCipher, mKeySpec, mIvSpec, file.length());
    }

    private void computeBytesRemaining(DataSpec dataSpec) {
        // An explicit length in the spec wins; otherwise the stream's available count is used,
        // e.g. 10000 available bytes give mBytesRemaining 10000.
        if (dataSpec.length != C.LENGTH_UNSET) {
            mBytesRemaining = dataSpec.length;
        } else {
            long available = mInputStream.longAvailable();
            //InputStream.available() возвращает Integer.MAX_VALUE, если размер файла больше Integer.MAX_VALUE
            //(ограничение в доках на эту функцию). Нам такое не нужно, хочется проверить оба лимита сразу.
            if (available == Integer.MAX_VALUE) {
                mBytesRemaining = C.LENGTH_UNSET;
            } else {
                mBytesRemaining = available;
            }
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws EncryptedFileDataSourceException {
        // A zero-length request returns 0 before the end check, so asking for nothing never
        // reports end of input.
        if (readLength == 0) {
            return 0;
        } else if (mBytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }

        int bytesRead;
        // With 300 bytes remaining and readLength 8192, getBytesToRead yields 300, so a bounded
        // read never goes past the remaining count.
        int bytesToRead = getBytesToRead(readLength);
        try {
            bytesRead = mInputStream.read(buffer, offset, bytesToRead);
        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        }
        // -1 while a bounded count remains means the file ended early and is reported as an
        // EOFException; with an unset length it is a normal end.
        if (bytesRead == -1) {
            if (mBytesRemaining != C.LENGTH_UNSET) {
                throw new EncryptedFileDataSourceException(new EOFException());
            }
            return C.RESULT_END_OF_INPUT;
        }
        if (mBytesRemaining != C.LENGTH_UNSET) {
            mBytesRemaining -= bytesRead;
        }
        for (TransferListener transferListener : mTransferListener) {
            transferListener.onBytesTransferred(this, mSpec, false, bytesRead);
        }
        return bytesRead;
    }

    private int getBytesToRead(int length) {
        // The int cast cannot overflow because the minimum is at most length.
        return mBytesRemaining == C.LENGTH_UNSET
                ? length : (int) Math.min(mBytesRemaining, length);
    }

    @Override
    public void close() throws EncryptedFileDataSourceException {
        mUri = null;
        try {
            if (mInputStream != null) {
                mInputStream.close();
            }
        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        } finally {
            mInputStream = null;
            if (mOpened) {
                mOpened = false;
                for (TransferListener transferListener : mTransferListener) {
                    transferListener.onTransferEnd(this, mSpec, false);
                }
            }
        }
    }

    /**
     * Wraps the underlying IOException for open, read and close; the private constructor means
     * only this class creates it.
     */
    public static final class EncryptedFileDataSourceException extends IOException {
        private EncryptedFileDataSourceException(IOException cause) {
            super(cause);
        }
    }
}
