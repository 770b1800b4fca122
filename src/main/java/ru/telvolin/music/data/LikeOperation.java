/*
 * Describes one like or dislike action: its type, the Attractive handler for the kind of entity
 * involved, an original id and an operation id. The factory methods and the three-argument
 * constructor all set the operation id to -1; only the four-argument constructor takes an explicit
 * one.
 */
package ru.telvolin.music.data;

import androidx.annotation.NonNull;

import ru.telvolin.music.data.attractive.Attractive;

public class LikeOperation {
    /**
     * -1 when built through the three-argument constructor or the newLike and newDislike
     * factories.
     */
    private final long mOperationId;
    @NonNull
    private final Type mType;
    private final Attractive<?> mAttractive;
    private final String mOriginalId;

    public LikeOperation(final long operationId,
                         @NonNull final Type type,
                         final Attractive<?> attractive,
                         final String originalId) {
        mOperationId = operationId;
        mType = type;
        mAttractive = attractive;
        mOriginalId = originalId;
    }

    public LikeOperation(@NonNull final Type type,
                         final Attractive<?> attractive,
                         final String originalId) {
        // -1 stands for an operation with no id assigned yet.
        this(-1, type, attractive, originalId);
    }

    public static LikeOperation newDislike(final Attractive<?> attractive, final String originalId) {
        return new LikeOperation(Type.DISLIKE, attractive, originalId);
    }

    public static LikeOperation newLike(final Attractive<?> attractive, final String originalId) {
        return new LikeOperation(Type.LIKE, attractive, originalId);
    }

    public Attractive<?> getAttractive() {
        return mAttractive;
    }

    public long getOperationId() {
        return mOperationId;
    }

    public String getOriginalId() {
        return mOriginalId;
    }

    @NonNull
    public Type getType() {
        return mType;
    }

    @NonNull
    @Override
    public String toString() {
        return "LikeOperation{" +
                "mOperationId=" + mOperationId +
                ", mType=" + mType +
                ", mAttractive=" + mAttractive +
                ", mOriginalId='" + mOriginalId + '\'' +
                '}';
    }

    public enum Type {
        LIKE,
        DISLIKE;

        /**
         * Возвращает тип операции для его порядкового номера.
         *
         * @param ordinal - порядковый номер.
         * @return - тип операции.
         */
        public static Type byOrdinal(final int ordinal) {
            // Maps an ordinal back to a type: 0 gives LIKE and 1 gives DISLIKE; any other value
            // throws ArrayIndexOutOfBoundsException. Reordering the constants changes what each
            // ordinal maps to.
            return Type.values()[ordinal];
        }
    }
}
