/*
 * Full-screen wedding card editor that shows a frame image and lets the user place photo stickers
 * and text stickers on a StickerView over it. The frame comes either from a url passed in the
 * intent or, for a card saved earlier, from the GalleryItem at galleryIndex in the stored
 * "galleryList". Toolbar taps go through onClick to the text dialog, an image picker, a sticker
 * list and an options menu. A picked image goes through UCrop and comes back in onActivityResult.
 * SaveTask turns each drawable or text sticker into a saved item, renders the StickerView to PNG,
 * replaces or appends the card in the stored list and opens ViewActivity on it. Fields such as
 * galleryItem, galleryIndex, useImageView and textureBitmap are shared across these callbacks and
 * with the helper classes that are handed this activity.
 */
package quarorio.weddinggreetingcards.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.google.android.material.snackbar.Snackbar;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.yalantis.ucrop.UCrop;

import app.core.adapters.ColorAdapter;
import app.core.adapters.FontAdapter;
import app.core.adapters.QuoteAdapter;
import app.core.adapters.StickerAdapter;
import app.core.adapters.TextureAdapter;
import app.callbacks.EditDataLoader;
import app.callbacks.EditOptionsListener;
import app.callbacks.EditStickerListener;
import app.callbacks.PngEncodeTask;
import app.core.data.Presets;
import app.core.listeners.SelectionAdapter;
import app.core.models.GalleryItem;
import app.core.models.StickerItem;
import app.core.models.TextItem;
import app.core.utils.AppUtils;

import quarorio.weddinggreetingcards.App;
import quarorio.weddinggreetingcards.R;
import quarorio.weddinggreetingcards.views.ZoomImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own click listener for the toolbar icons. Its fields are public so that the
 * helper objects built with this activity can reach its views and state.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Serves as the Volley request tag that onDestroy cancels on the shared queue.
     */
    public static final String TAG = EditActivity.class.getSimpleName();

    public Activity activity;
    public ImageView frameView;
    public StickerView stickerView;
    public RecyclerView stickerList;
    public KProgressHUD progressDialog;
    public ZoomImageView imageView;

    /**
     * Decides where a cropped picture goes when it is ready: true puts it in imageView and queues
     * a PngEncodeTask, false adds it as a new DrawableSticker.
     */
    public boolean useImageView = false;
    public boolean pendingLoad;
    /**
     * Address of the frame image, taken from the url extra or from the result of request code 2;
     * loadImage reads it.
     */
    public String imageUrl = "";
    /**
     * Position of the card being edited in the stored galleryList, or -1 for a new card. It
     * decides in onCreate whether to restore a card, and in SaveTask whether an old entry is
     * removed before the new one is appended.
     */
    public int galleryIndex = -1;
    /**
     * The card being built; SaveTask fills its stickers, texts and images before writing it to
     * storage.
     */
    public GalleryItem galleryItem = new GalleryItem();
    public RelativeLayout inflateLayout;

    public int selectedIndex = 0;

    /**
     * Both lists are rebuilt from scratch on each save and then attached to galleryItem.
     */
    public List<StickerItem> stickerItems = new ArrayList<>();
    public List<TextItem> textItems = new ArrayList<>();

    /**
     * Texture picked in the open text dialog, or null for plain color. It is cleared each time the
     * dialog opens and whenever a color is picked.
     */
    public Bitmap textureBitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A title feature has to be requested before setContentView below; the flags also hide the
        // status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Immersive sticky mode also hides the navigation bar, and these flags need KitKat, hence
        // the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        setContentView(R.layout.activity_edit);

        activity = this;

        AppUtils.loadBannerAd(this);

        // These two extras pick the start path below: a galleryIndex other than -1 restores a
        // saved card, otherwise the url is loaded as a new frame.
        galleryIndex = getIntent().getIntExtra("galleryIndex", -1);
        imageUrl = getIntent().getStringExtra("url");

        // This non-cancellable spinner blocks input while loadImage, the restore path and SaveTask
        // do their work.
        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setDimAmount(0.5F);
        progressDialog.setLabel(getString(R.string.please_wait));
        progressDialog.setCancellable(false);

        stickerView = findViewById(R.id.sticker_view);
        frameView = findViewById(R.id.iv_frame);
        stickerList = findViewById(R.id.rv_sticker);
        inflateLayout = findViewById(R.id.rl_inflate);

        findViewById(R.id.iv_more).setOnClickListener(this);
        findViewById(R.id.iv_quote).setOnClickListener(this);
        findViewById(R.id.iv_sticker).setOnClickListener(this);
        findViewById(R.id.iv_image).setOnClickListener(this);
        findViewById(R.id.iv_save).setOnClickListener(this);

        // The white background is part of the saved card, since SaveTask draws this whole view
        // into the PNG.
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.locked = false;
        stickerView.invalidate();
        stickerView.constrained = true;
        stickerView.postInvalidate();
        stickerView.onStickerOperationListener = new EditStickerListener(this);

        // -1 means a new card from a url; any other value means the saved item is read back from
        // storage by its position.
        if (galleryIndex == -1) {
            loadImage();
        } else {
            progressDialog.show();

            try {
                // Reads the whole stored list and takes one entry; a failed read or an index out
                // of range lands in the catch, which calls finish.
                galleryItem = ((List<GalleryItem>) AppUtils.readObject(activity, "galleryList")).get(galleryIndex);
            } catch (Exception e) {
                e.printStackTrace();
                this.finish();
            }

            inflateLayout.removeAllViews();

            galleryItem.setSource(null);

            // frameImage holds the PNG bytes that SaveTask stored, so Glide decodes it from a byte
            // array; thumbnail(0.2F) shows a one-fifth-size preview first.
            RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(galleryItem.frameImage);
            requestBuilder.thumbnail(0.2F);
            requestBuilder.into(frameView);

            // Posting queues the restore of stickers and texts on the UI thread, behind layout
            // work already pending for stickerView.
            stickerView.post(new EditDataLoader(this));
        }
    }

    public void loadPreview() {
        if (galleryItem.photoImage != null) {
            BitmapFactory.decodeByteArray(galleryItem.photoImage, 0, galleryItem.photoImage.length);
        }

        // Always ends in a NullPointerException.
        throw null;
    }

    @Override
    public void onDestroy() {
        // Reads the field rather than calling getCache, so no queue is created just to be
        // cancelled; requests tagged TAG are then dropped.
        RequestQueue cache = App.getInstance().cache;
        if (cache != null) {
            cache.cancelAll(TAG);
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled, so a cancelled picker or crop changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Result from launchPicker: the chosen image is sent to UCrop for a 1:1 crop,
                // capped at 512 by 512 pixels and written to a new uri. Its result comes back here
                // as REQUEST_CROP.
                case 1:
                    if (data != null && data.getData() != null) {
                        UCrop.of(data.getData(), AppUtils.newCropUri(activity))
                                .withAspectRatio(1, 1)
                                .withMaxResultSize(512, 512)
                                .start(activity);
                    }
                    break;
                // Result carrying a new frame url, which is shown by reloading through loadImage.
                case 2:
                    imageUrl = data.getStringExtra("url");
                    loadImage();
                    break;
                // The cropped file is decoded asynchronously, so useImageView is read only when
                // the drawable arrives, not when the crop finished.
                case UCrop.REQUEST_CROP:
                    RequestBuilder requestBuilder = Glide.with(activity).asDrawable();
                    requestBuilder.load(UCrop.getOutput(data));
                    requestBuilder.into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            if (useImageView) {
                                imageView.setImageDrawable(resource);
                                // Posting runs the encode task after the new drawable has been set
                                // on imageView.
                                imageView.post(new PngEncodeTask(EditActivity.this, resource));
                            } else {
                                Sticker sticker = new DrawableSticker(resource);
                                stickerView.addSticker(sticker);
                            }
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open sticker list. Only when the list is hidden does it ask whether
        // to save, exit without saving, or stay.
        if (stickerList.getVisibility() == View.VISIBLE) {
            stickerList.setVisibility(View.GONE);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.alert);
            builder.setMessage(R.string.are_you_sure_you_want_to_go_back);
            builder.setIcon(R.drawable.ic_error_outline);
            builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Runs the same SaveTask as the save icon, which on success opens ViewActivity
                    // and finishes this activity.
                    new SaveTask().execute();
                }
            });
            DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            };
            builder.setNeutralButton(R.string.exit, exitListener);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                // The two labels go to EditOptionsListener, which receives the position of the
                // tapped item.
                CharSequence[] items = new CharSequence[]{getString(R.string.try_ready_made), getString(R.string.change_template),};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                EditOptionsListener optionsListener = new EditOptionsListener(this);
                builder.setItems(items, optionsListener);
                builder.show();
                break;
            case R.id.iv_quote:
                showTextDialog(false);
                break;
            case R.id.iv_save:
                new SaveTask().execute();
                break;
            case R.id.iv_image:
                // Cleared so that a photo from the picker becomes a sticker rather than replacing
                // imageView.
                useImageView = false;
                launchPicker();
                break;
            case R.id.iv_sticker:
                // Toggles the list, and a fresh StickerAdapter is set each time it opens.
                if (stickerList.getVisibility() == View.VISIBLE) {
                    stickerList.setVisibility(View.GONE);
                } else {
                    stickerList.setVisibility(View.VISIBLE);
                    stickerList.setAdapter(new StickerAdapter(activity));
                }
                break;
        }
    }

    /**
     * Static entry point that opens the text dialog on the given activity, the same as calling
     * showTextDialog on it.
     */
    public static void openTextDialog(EditActivity activity, boolean isEdit) {
        activity.showTextDialog(isEdit);
    }

    /**
     * Builds the text sticker dialog. With isEdit it prefills from the current TextSticker and
     * later writes the result back into that sticker's slot; without it, a new sticker is added.
     * Font, color and texture picks only change the preview EditText, the adapters' selected
     * fields and textureBitmap, and they reach a sticker only when the set button is tapped.
     */
    public final void showTextDialog(final boolean isEdit) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.dialog_text_sticker, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(popupView);
        // Not cancellable, so only the cancel and set buttons close the dialog.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();

        final EditText editText = popupView.findViewById(R.id.edtText);
        final RecyclerView quoteList = popupView.findViewById(R.id.rcvQuotes);
        quoteList.setAdapter(new QuoteAdapter());

        final RecyclerView fontList = popupView.findViewById(R.id.rcvFonts);
        final FontAdapter fontAdapter = new FontAdapter(activity);
        fontList.setAdapter(fontAdapter);

        final RecyclerView colorList = popupView.findViewById(R.id.rcvColors);
        final ColorAdapter colorAdapter = new ColorAdapter();
        colorList.setAdapter(colorAdapter);

        final RecyclerView textureList = popupView.findViewById(R.id.rcvTexture);
        final TextureAdapter textureAdapter = new TextureAdapter(activity);
        textureList.setAdapter(textureAdapter);

        // Cleared on each opening so that a texture from an earlier dialog isn't applied to this
        // sticker.
        textureBitmap = null;

        if (isEdit) {
            // The current sticker must be a TextSticker here, or the cast fails.
            TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
            editText.setText(sticker.text);
            // A sticker without a shader is previewed in its color, whose resource id is resolved
            // here; one with a shader is previewed with that same texture shader.
            if (sticker.textPaint.getShader() == null) {
                editText.getPaint().setShader(null);
                editText.setTextColor(ContextCompat.getColor(activity, sticker.color));
            } else {
                editText.getPaint().setShader(sticker.textPaint.getShader());
            }
            if (sticker.font != null && !TextUtils.isEmpty(sticker.font)) {
                editText.setTypeface(Typeface.createFromAsset(activity.getAssets(), sticker.font));
            }
        }

        SelectionAdapter quoteSelect = new SelectionAdapter(activity, new SelectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes Presets.QUOTES directly, so the quote list and that
                // list must keep the same order.
                editText.setText(Presets.QUOTES.get(position));
            }
        });
        quoteList.addOnItemTouchListener(quoteSelect);

        SelectionAdapter fontSelect = new SelectionAdapter(activity, new SelectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                fontAdapter.selected = position;
                // The font path comes from the adapter's fonts list and is loaded as an asset
                // typeface.
                editText.setTypeface(Typeface.createFromAsset(activity.getAssets(), fontAdapter.fonts.get(fontAdapter.selected)));
            }
        });
        fontList.addOnItemTouchListener(fontSelect);

        SelectionAdapter colorSelect = new SelectionAdapter(activity, new SelectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a color drops any texture, both the pending bitmap and the preview
                // shader, so the color shows.
                textureBitmap = null;

                editText.getPaint().setShader(null);

                colorAdapter.selected = position;
                // COLORS holds color resource ids, which are resolved to a color value for the
                // preview; the sticker itself gets the raw id later.
                editText.setTextColor(getResources().getColor(Presets.COLORS[position]));
            }
        });
        colorList.addOnItemTouchListener(colorSelect);

        SelectionAdapter textureSelect = new SelectionAdapter(activity, new SelectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                textureAdapter.selected = position;

                // The texture loads asynchronously, and textureBitmap is set only when loading
                // finishes. A set tap before then applies the earlier texture, or none.
                RequestBuilder<Bitmap> requestBuilder = Glide.with(activity).asBitmap();
                requestBuilder.load(textureAdapter.textures.get(textureAdapter.selected));
                requestBuilder.into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        textureBitmap = resource;

                        // REPEAT in both directions tiles the texture across the glyphs; setting
                        // the same text again makes the EditText redraw with the new shader.
                        Shader shader = new BitmapShader(textureBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        editText.getPaint().setShader(shader);
                        editText.setText(editText.getText());
                    }
                });
            }
        });
        textureList.addOnItemTouchListener(textureSelect);

        popupView.findViewById(R.id.fabCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        popupView.findViewById(R.id.fabSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is refused with an error on the field, and the dialog stays open.
                if (TextUtils.isEmpty(editText.getText())) {
                    editText.setError(getString(R.string.empty));
                } else {
                    TextSticker sticker;
                    if (isEdit) {
                        sticker = (TextSticker) stickerView.getCurrentSticker();
                    } else {
                        sticker = new TextSticker(activity);
                    }

                    sticker.text = editText.getText().toString();

                    // Only picks made in this dialog are applied, with -1 taken as no pick. An
                    // edited sticker therefore keeps its earlier color, texture or font unless a
                    // new one was chosen.
                    if (colorAdapter.selected != -1) {
                        sticker.setColor(Presets.COLORS[colorAdapter.selected]);
                    }
                    if (textureBitmap != null) {
                        sticker.setTexture(textureBitmap);
                    }
                    if (fontAdapter.selected != -1) {
                        sticker.setFont(fontAdapter.fonts.get(fontAdapter.selected));
                    }
                    // Text size is capped at 72 and the text is centered; resizeText comes after
                    // text, font and size are set so it fits the final content.
                    sticker.setMaxTextSize(72.0F);
                    sticker.alignment = Layout.Alignment.ALIGN_CENTER;
                    sticker.resizeText();

                    if (isEdit) {
                        // Put the edited sticker in place of the selected one, keeping its transform.
                        if (stickerView.handlingSticker != null) {
                            stickerView.getWidth();
                            stickerView.getHeight();
                            // The handled sticker's matrix and flips are copied so the replacement
                            // keeps its position, scale, rotation and mirroring. It then takes the
                            // same slot in stickers, so drawing order is unchanged.
                            Matrix matrix = stickerView.handlingSticker.matrix;
                            sticker.matrix.set(matrix);
                            Sticker current = stickerView.handlingSticker;
                            sticker.flippedVertically = current.flippedVertically;
                            sticker.flippedHorizontally = current.flippedHorizontally;
                            int index = stickerView.stickers.indexOf(current);
                            stickerView.stickers.set(index, sticker);
                            stickerView.handlingSticker = sticker;
                            stickerView.invalidate();
                        }
                    } else {
                        // A new sticker is handed to addSticker, which places it in the view.
                        stickerView.addSticker(sticker);
                    }
                    stickerView.invalidate();
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    public final void launchPicker() {
        Intent intent = new Intent();

        // Accepts any image type, and request code 1 sends the pick to the crop step in
        // onActivityResult.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
    }

    /**
     * Shows the spinner and loads the imageUrl frame into frameView, a one-fifth-size thumbnail
     * first; both listener outcomes dismiss the spinner.
     */
    public final void loadImage() {
        progressDialog.show();

        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(imageUrl);
        requestBuilder.thumbnail(0.2F);
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressDialog.dismiss();
                // Glide's failure message is shown in a snackbar; returning false lets Glide still
                // pass the failure on to the target.
                Snackbar.make(findViewById(R.id.cl_snack_bar), e.getMessage(), Snackbar.LENGTH_SHORT).show();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                int id = imageUrl.lastIndexOf('/');
                int dot = imageUrl.lastIndexOf('.');
                String fileName = (dot == -1 ? imageUrl.substring(id + 1) : imageUrl.substring(id + 1, dot)).replaceFirst("^0+(?!$)", "");

                progressDialog.dismiss();
                // A newly loaded frame clears the inflated layout and the item's source; returning
                // false lets Glide put the drawable into frameView.
                inflateLayout.removeAllViews();
                galleryItem.setSource(null);

                return false;
            }
        });
        requestBuilder.into(frameView);
    }

    /**
     * onPreExecute shows the spinner and hides the sticker list, doInBackground builds and stores
     * the card, and the completion and cancel callbacks dismiss the spinner.
     */
    public class SaveTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            stickerList.setVisibility(View.GONE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            stickerItems = new ArrayList<>();
            textItems = new ArrayList<>();

            List<Sticker> stickers = stickerView.getStickersList();

            // Each sticker's nine matrix values are copied into its item. A drawable sticker keeps
            // a lossless PNG of its bitmap; a text sticker keeps its color id, an optional texture
            // PNG, font and text. Stickers of any other type are skipped.
            for (int i = 0; i < stickers.size(); i++) {
                if (stickers.get(i) instanceof DrawableSticker) {
                    DrawableSticker sticker = (DrawableSticker) stickers.get(i);

                    StickerItem stickerItem = new StickerItem();
                    sticker.matrix.getValues(stickerItem.matrix);

                    // The drawable must be a BitmapDrawable here, or the cast fails.
                    Bitmap bitmap = ((BitmapDrawable) sticker.drawable).getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stickerItem.image = stream.toByteArray();

                    stickerItem.flippedHorizontally = sticker.flippedHorizontally;
                    stickerItem.flippedVertically = sticker.flippedVertically;
                    stickerItems.add(stickerItem);
                } else if (stickers.get(i) instanceof TextSticker) {
                    TextSticker sticker = (TextSticker) stickers.get(i);

                    TextItem textItem = new TextItem();
                    sticker.matrix.getValues(textItem.matrix);

                    textItem.color = sticker.color;
                    if (sticker.texture != null) {
                        Bitmap bitmap = sticker.texture;
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        textItem.texture = stream.toByteArray();
                    } else {
                        textItem.texture = null;
                    }

                    textItem.flippedHorizontally = sticker.flippedHorizontally;
                    textItem.flippedVertically = sticker.flippedVertically;
                    textItem.font = sticker.font;
                    textItem.text = sticker.text;

                    textItems.add(textItem);
                }
            }

            galleryItem.stickers = stickerItems;
            galleryItem.texts = textItems;

            // Clearing the handled sticker before drawing leaves its selection border and handles
            // out of the rendered card.
            stickerView.handlingSticker = null;

            // The card is rendered at the view's exact pixel size; a width or height of 0 would
            // make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            stickerView.draw(canvas);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            galleryItem.cardImage = stream.toByteArray();

            new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());

            // The current frame is re-encoded as PNG so that a later restore can load it from
            // bytes; the drawable must be a BitmapDrawable.
            Bitmap frameBitmap = ((BitmapDrawable) frameView.getDrawable()).getBitmap();
            ByteArrayOutputStream frameStream = new ByteArrayOutputStream();
            frameBitmap.compress(Bitmap.CompressFormat.PNG, 100, frameStream);
            galleryItem.frameImage = frameStream.toByteArray();

            if (galleryItem.photoImage != null && BitmapFactory.decodeByteArray(galleryItem.photoImage, 0, galleryItem.photoImage.length) != null) {
                imageView.getImageMatrix().getValues(galleryItem.photoMatrix);
            }

            List<GalleryItem> list = new ArrayList<>();
            try {
                list = (List<GalleryItem>) AppUtils.readObject(activity, "galleryList");
            } catch (FileNotFoundException e) {
                progressDialog.dismiss();
                e.printStackTrace();
            } catch (Exception e) {
                // A list that is kept but can't be read is left as it is, so no saved card is lost.
                progressDialog.dismiss();
                e.printStackTrace();
                return null;
            }
            // A missing store starts a new list, so the first save still works.
            if (list == null) {
                list = new ArrayList<>();
            }

            // When editing, the old entry is removed and the updated card appended, so it moves to
            // the end: editing index 1 of 3 entries leaves it at index 2.
            if (galleryIndex != -1) {
                list.remove(galleryIndex);
            }

            list.add(galleryItem);

            try {
                AppUtils.writeObject(activity, "galleryList", list);
                // On a successful write the viewer opens on the saved card, which is always last
                // at size - 1, and the editor closes. A write failure keeps the editor open.
                progressDialog.dismiss();
                Intent intent = new Intent(activity, ViewActivity.class);
                intent.putExtra("galleryIndex", list.size() - 1);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void stickerItems) {
            super.onPostExecute(stickerItems);
            progressDialog.dismiss();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            progressDialog.dismiss();
        }

        @Override
        public void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
            progressDialog.dismiss();
        }
    }
}
