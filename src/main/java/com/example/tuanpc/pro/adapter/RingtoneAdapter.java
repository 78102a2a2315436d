/*
 * Shows a RecyclerView list that mixes songs (MusicEntity) with native ads (NativeAd), picking a
 * row layout from the runtime type of each item. onCreateViewHolder inflates a song or an ad row,
 * onBindViewHolder fills it, and the song holder's click handlers pass the adapter position to an
 * ItemActionListener. Which song row is drawn as current comes from the shared-preferences int
 * "index.click" together with the playing flag, so callers change those and then ask the adapter
 * to rebind. Whether ad rows show a media view is decided once, in the constructor, from a
 * preference string.
 */
package com.example.tuanpc.pro.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tuanpc.pro.SharedPrefUtils;
import com.example.tuanpc.pro.model.music.MusicEntity;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ringtone2017.pro.R;

import java.util.List;

public class RingtoneAdapter extends RecyclerView.Adapter {
    public static Typeface typeface;
    private static final int VIEW_TYPE_SONG = 0;
    private static final int VIEW_TYPE_AD = 1;
    /**
     * Receives play and select clicks; it must be set through setListener before any row is
     * tapped, since the click handlers call it without a null check.
     */
    private ItemActionListener listener;

    /**
     * Read only while binding the current row: false shows the loading spinner, true shows the
     * pause icon. Changing it redraws nothing by itself, so a notify call has to follow.
     */
    private boolean playing;
    /**
     * Shared by the constructor and every song holder, so all writes go to the single preferences
     * object from SharedPrefUtils.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private boolean showMedia = false;

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    private Context context;

    /**
     * Songs and ads in display order; any element that is not a MusicEntity, including null, is
     * given the ad view type.
     */
    private List<Object> items;

    /**
     * Takes the new list by reference and rebinds every row; later changes to that list show only
     * after another notify call.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();

    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so edits made through it change what the adapter shows at the next
     * rebind.
     */
    public List<Object> getItems() {
        return this.items;
    }

    public RingtoneAdapter(Context context, List<Object> objects) {
        this.context = context;
        this.items = objects;
        prefs = SharedPrefUtils.getInstance().getPreferences();
        editor = prefs.edit();
        // Resets the current index to 9999 so that, in any list shorter than 10,000 rows, no row
        // starts out drawn as current.
        editor.putInt("index.click", 9999);
        editor.apply();
        // The ad media view is shown only when the backend flag asks for it
        String value = prefs.getString("KEY_MAINTAIN_APP_FROM_BACKEND", "false");
        // Only the exact string "truemedia" turns media on; the default "false" or any other
        // value, such as "true", leaves it off.
        showMedia = value.equals("truemedia");
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof MusicEntity) {
            return VIEW_TYPE_SONG;
        } else {
            return VIEW_TYPE_AD;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position))
        {
            case VIEW_TYPE_AD:
                // A null entry gets the ad view type but is skipped here, leaving that row's views
                // as they were.
                if (items.get(position) != null)
                    bindAdView((NativeAd) items.get(position), ((AdViewHolder)holder).getAdView());
                return;
            case VIEW_TYPE_SONG:
                try {
                    RingtoneViewHolder ringtoneViewHolder = (RingtoneViewHolder) holder;
                    // All three icons are reset first because holders are recycled, and a row may
                    // still carry the pause icon from an earlier binding.
                    ringtoneViewHolder.playImage.setImageResource(R.drawable.ic_play_button_xml);
                    ringtoneViewHolder.selectImage.setImageResource(R.drawable.ic_settings);
                    ringtoneViewHolder.downloadImage.setImageResource(R.drawable.ic_file_download_white_24dp);

                    // The row whose position equals the stored index is the current one. For
                    // example, with index.click at 3, row 3 gets the play color and the pause
                    // icon, and every other row is reset to white with the play icon.
                    if (prefs.getInt("index.click", 5000) == position) {
                        // Until playing is true the spinner takes the play button's place, so a
                        // tapped song shows loading until setPlaying(true) and a rebind.
                        if (!playing) {
                            ringtoneViewHolder.progressBar.setVisibility(View.VISIBLE);
                            ringtoneViewHolder.playImage.setVisibility(View.GONE);
                        } else {
                            ringtoneViewHolder.progressBar.setVisibility(View.GONE);
                            ringtoneViewHolder.playImage.setVisibility(View.VISIBLE);
                        }
                        ringtoneViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_play_music));
                        ringtoneViewHolder.playImage.setImageResource(R.drawable.ic_pause_button_xml);
                        ringtoneViewHolder.playImage.setColorFilter(context.getResources().getColor(R.color.color_play_music), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        ringtoneViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_white));
                        ringtoneViewHolder.progressBar.setVisibility(View.GONE);
                        ringtoneViewHolder.playImage.setVisibility(View.VISIBLE);
                        ringtoneViewHolder.playImage.setImageResource(R.drawable.ic_play_button_xml);
                        ringtoneViewHolder.playImage.setColorFilter(context.getResources().getColor(R.color.color_white), PorterDuff.Mode.SRC_ATOP);
                    }
                    // A null title clears the text, which may be another song's in a recycled row.
                    if (items.get(position) != null) {
                        MusicEntity song = (MusicEntity) items.get(position);
                        if (song.getLangTitle() != null) {
                            ringtoneViewHolder.nameText.setText(song.getLangTitle());
                        } else {
                            ringtoneViewHolder.nameText.setText("");
                        }
                    }

                } catch (Exception e) {
                    // Any failure, such as a failed cast, is printed, and the row is left as far
                    // as binding got.
                    e.printStackTrace();
                }
                return;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Unknown view types get the song layout, because default shares the song case.
        switch (viewType) {
            default:
            case VIEW_TYPE_SONG:
                View viewRingtone = LayoutInflater.from(context).inflate(R.layout.item_ringtone2017, viewGroup, false);
                viewRingtone.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                return new RingtoneViewHolder(viewRingtone);
            case VIEW_TYPE_AD:
                View viewAds = LayoutInflater.from(context).inflate(R.layout.ads_native_layout, viewGroup, false);
                viewAds.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                return new AdViewHolder(viewAds, showMedia);

        }
    }

    /**
     * Static, so it works only from its arguments. Each asset is written only into a view the
     * holder registered, and the casts expect those views to be the widget types used in
     * ads_native_layout.
     */
    static void bindAdView(NativeAd nativeAd, NativeAdView adView) {
        if (nativeAd == null)
            return;

        // Set other ad assets.
        if (adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        if (adView.getBodyView() != null) {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (adView.getCallToActionView() != null) {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        NativeAd.Image icon = nativeAd.getIcon();

        if (adView.getIconView() != null) {
            // A missing icon or rating hides its view with INVISIBLE, which keeps the space, while
            // a missing advertiser uses GONE, which removes the view from layout.
            if (icon == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        if (adView.getStarRatingView() != null) {
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }
        if (adView.getAdvertiserView() != null) {
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }
        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }



    /**
     * Non-static so its click handlers can reach the adapter's listener, editor and items.
     */
    public class RingtoneViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private ImageView thumbImage;
        public ImageView playImage;
        public TextView nameText;
        private TextView artistText;
        private TextView durationText;
        public ImageView selectImage;
        private Button actionButton;
        private LinearLayout container;
        private TextView extraText;
        private ProgressBar progressBar;
        public ImageView downloadImage;

        public RingtoneViewHolder(View itemView) {
            super(itemView);
            // These margin params replace the RecyclerView.LayoutParams set in onCreateViewHolder,
            // because the holder is built after that call; setMargins takes pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 0, 20, 0);
            itemView.setLayoutParams(params);
            this.itemLayout = itemView.findViewById(R.id.lnItemRingtone);
            this.playImage = itemView.findViewById(R.id.imgRingtonePlay);
            this.progressBar = itemView.findViewById(R.id.progress_loading);
            this.nameText = itemView.findViewById(R.id.tvRingtoneName);
            this.selectImage = itemView.findViewById(R.id.imgRingtoneSelect);
            this.downloadImage = itemView.findViewById(R.id.imgRingtoneDownload);
            this.downloadImage.setVisibility(View.GONE);
            this.downloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // Both the play icon and the title start playback for this row. getAdapterPosition can
            // be NO_POSITION (-1) while the row is being removed, and that value is passed on
            // unchanged.
            this.playImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPlay(getAdapterPosition());
                }
            });
            this.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPlay(getAdapterPosition());
                }
            });
            this.selectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected position is saved with commit, a synchronous write, before
                    // onSelect runs. The listener gets the whole mixed list, so the position
                    // indexes the same list the adapter shows.
                    editor.putInt("position.set.song", getAdapterPosition());
                    editor.commit();
                    listener.onSelect(items, getAdapterPosition());
                }
            });
        }
    }
    /**
     * Static because it needs nothing from the adapter; the media flag is passed in instead.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        private NativeAdView adView;

        AdViewHolder(View view, boolean showMedia) {
            super(view);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 5, 20, 5);
            view.setLayoutParams(params);
            adView = view.findViewById(R.id.ad_view);
            // Each asset view is registered with the NativeAdView so bindAdView can reach it
            // through the matching getter.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            // The media view is registered only when media is on; otherwise it is hidden and the
            // NativeAdView has no media view.
            if(showMedia){
                mediaView.setVisibility(View.VISIBLE);
                adView.setMediaView(mediaView);
            } else {
                mediaView.setVisibility(View.GONE);
            }
        }
        public NativeAdView getAdView(){
            return adView;
        }
    }

    /**
     * Positions passed to these callbacks count ad rows too, so callers must index into getItems
     * rather than a song-only list.
     */
    public interface ItemActionListener {
        void onSelect(List<Object> songs, int position);

        void onRemove(int position);

        void onPlay(int position);
    }
}
