package com.tencent.blackkey.backend.frameworks.media.audio.radio;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.component.song.SongId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import io.reactivex.subjects.BehaviorSubject;

/**
 * The events of a radio play session: how the search for its next songs stands, and the songs it
 * preloads. The events cross to the main process, so they are Parcelable.
 */
public interface IRadioEventDispatcher {

    BehaviorSubject<RadioStatusEvent> getRadioStatus();

    BehaviorSubject<RadioPreloadEvent> getRadioPreload();

    /**
     * The songs a radio could not play, by message id: (song id, song type). Only a radio source
     * that reports blocked songs feeds it; a dispatcher without one gives a stream that stays
     * empty.
     */
    default BehaviorSubject<Map<Integer, Pair<Long, Integer>>> getRadioPlayBlock() {
        return BehaviorSubject.create();
    }

    enum RadioStatus {
        /** Songs are being searched for. */
        Searching,
        /** The search found none. */
        NoMedia,
        /** Songs are in the list. */
        Buffered
    }

    final class RadioStatusEvent implements Parcelable {
        private final long id;
        private final RadioStatus status;

        public RadioStatusEvent(long id, RadioStatus status) {
            this.id = id;
            this.status = status;
        }

        public long getId() {
            return id;
        }

        public RadioStatus getStatus() {
            return status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(status.name());
        }

        public static final Creator<RadioStatusEvent> CREATOR = new Creator<RadioStatusEvent>() {
            @Override
            public RadioStatusEvent createFromParcel(Parcel source) {
                return new RadioStatusEvent(source.readLong(), RadioStatus.valueOf(source.readString()));
            }

            @Override
            public RadioStatusEvent[] newArray(int size) {
                return new RadioStatusEvent[size];
            }
        };

        @Override
        public String toString() {
            return "RadioStatusEvent(id=" + id + ", status=" + status + ")";
        }
    }

    final class RadioPreloadEvent implements Parcelable {
        private final long id;
        private final List<SongId> data;

        public RadioPreloadEvent(long id, List<SongId> data) {
            this.id = id;
            this.data = data;
        }

        public long getId() {
            return id;
        }

        public List<SongId> getData() {
            return data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeTypedList(data);
        }

        public static final Creator<RadioPreloadEvent> CREATOR = new Creator<RadioPreloadEvent>() {
            @Override
            public RadioPreloadEvent createFromParcel(Parcel source) {
                long id = source.readLong();
                List<SongId> data = new ArrayList<>();
                source.readTypedList(data, SongId.CREATOR);
                return new RadioPreloadEvent(id, data);
            }

            @Override
            public RadioPreloadEvent[] newArray(int size) {
                return new RadioPreloadEvent[size];
            }
        };
    }
}
