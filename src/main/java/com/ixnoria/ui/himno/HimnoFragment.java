/*
 * Shows a hymn's lyrics, read from a raw text resource, and plays its audio with a play/pause
 * button and a seek bar. Once the activity exists, the lyrics are loaded and a MediaPlayer is
 * created for the audio track. Each play/pause tap toggles playback and runs a progress update
 * that keeps rescheduling itself every second on the shared Handler while audio plays, moving the
 * bar to the current percentage. Touching the bar during playback jumps to the bar's percentage.
 * Destroying the view drops pending updates and releases the player.
 */
package com.ixnoria.ui.himno;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnoria.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HimnoFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    private MediaPlayer mediaPlayer;

    private SeekBar seekBarProgress;

    /**
     * Shared by every progress update; onDestroyView clears all its callbacks so no update touches
     * the player after release.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's menu, with its info item, is never added to the host
        // toolbar.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.clasificacion, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.info) {
            new AlertDialog.Builder(getContext(), R.style.AppDialog)
                    .setMessage(R.string.himno_info)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_himno, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.ButtonTestPlayPause).setOnClickListener(this);
        this.seekBarProgress = view.findViewById(R.id.SeekBarTestPlay);
        // Progress is kept as a percentage; a finished track computes 100, which the bar clamps to
        // this max.
        this.seekBarProgress.setMax(99);
        this.seekBarProgress.setOnTouchListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mostrarLetra looks up its TextView through getView(), so it can only run once the view
        // exists, as it does here.
        mostrarLetra();
        // MediaPlayer.create returns a prepared player, so the first tap can call start directly.
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.mus_himno);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback, so the progress loop stops before the
        // player is released.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    private void mostrarLetra() {
        InputStream inputStream = getResources().openRawResource(R.raw.himno);
        BufferedReader r;
        // Each line is appended with a newline, so the text ends with one; an empty resource
        // leaves an empty string.
        String letra = "";
        try {
            r = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = r.readLine()) != null) {
                letra += line + "\n";
            }
            r.close();
            ((TextView) getView().findViewById(R.id.himno_letra)).setText(letra);
        } catch (Exception e) {
            // A read failure is only logged and leaves the lyrics view as the layout defines it.
            e.printStackTrace();
        }
    }

    private void primarySeekBarProgressUpdater() {
        try {
            // The cast to float keeps the fraction: 30000 ms of 120000 ms gives 0.25, times 100 is
            // 25; integer division would give 0 until the end.
            seekBarProgress.setProgress((int)(((float)mediaPlayer.getCurrentPosition()/mediaPlayer.getDuration())*100));
            // Rescheduling happens only while playing, so after a pause the loop ends after this
            // final update.
            if (mediaPlayer.isPlaying()) {
                Runnable notification = new Runnable() {
                    public void run() {
                        primarySeekBarProgressUpdater();
                    }
                };
                handler.postDelayed(notification,1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.ButtonTestPlayPause) {
            if(!mediaPlayer.isPlaying()){
                mediaPlayer.start();
                ((ImageButton)v).setImageResource(android.R.drawable.ic_media_pause);
            } else {
                mediaPlayer.pause();
                ((ImageButton)v).setImageResource(android.R.drawable.ic_media_play);
            }
            // Refreshes the bar after every toggle; after a start it also begins the one-second
            // loop.
            primarySeekBarProgressUpdater();
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            SeekBar sb = (SeekBar)v;
            // The duration is split into 100 steps: a 200000 ms track gives 2000 ms per step, so
            // progress 40 seeks to 80000 ms.
            int playPositionInMillisecconds = (mediaPlayer.getDuration() / 100) * sb.getProgress();
            mediaPlayer.seekTo(playPositionInMillisecconds);
            mediaPlayer.start();
        }
        // Returning false leaves the touch to the SeekBar's own handling, so the thumb still
        // moves; when paused nothing is seeked.
        return false;
    }
}
