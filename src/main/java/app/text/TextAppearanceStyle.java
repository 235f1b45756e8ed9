/*
 * Reads a text appearance style resource into size, colours, shadow, style bits, font family and
 * letter spacing, resolves a Typeface, and applies all of it to a TextPaint. A font comes one of
 * three ways: a cached font resource loaded at once, an asynchronous fetch completed by
 * FontRetrievalCallback, or a fallback built from the family name or the generic family type. font
 * and fontResolved are shared state: once fontResolved is true, loadTypeface returns font without
 * loading again. applyFont paints the fallback first and, through TextPaintCallback, applies the
 * real font again when it arrives.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.R;

public final class TextAppearanceStyle {

   /**
    * Null until resolved; written by resolveTypeface, loadTypeface and FontRetrievalCallback.
    */
   public  Typeface font;
   /**
    * Set once nothing further will change font, whether loading succeeded or failed.
    */
   public boolean fontResolved;
   /**
    * 1 picks sans serif, 2 serif, 3 monospace, and anything else the default face; 1 is used when
    * the attribute is absent.
    */
   public final int fontFamilyType;
   public final String fontFamily;
   public final int fontId;
   public final float letterSpacing;
   public final boolean hasLetterSpacing;
   /**
    * Typeface style bits: 1 is bold, 2 is italic.
    */
   public final int style;
   public  ColorStateList textColor;
   public final float shadowDx;
   public final float shadowDy;
   public final float shadowRadius;
   public final ColorStateList shadowColor;
   public  float textSize;

    public TextAppearanceStyle(Context context, int styleRes) {
        this.fontResolved = false;
        TypedArray attributes = context.obtainStyledAttributes(styleRes, R.styleable.B);
        this.textSize = attributes.getDimension(0, 0.0F);
        this.textColor = ThemeColors.getColorStateList(context, attributes, 3);
        ThemeColors.getColorStateList(context, attributes, 4);
        ThemeColors.getColorStateList(context, attributes, 5);
        this.style = attributes.getInt(2, 0);
        this.fontFamilyType = attributes.getInt(1, 1);
        byte fontIndex;
        // Index 12 is preferred when set, otherwise 10; the same index supplies both the resource
        // id and the family string.
        if(attributes.hasValue(12)) {
            fontIndex = 12;
        } else {
            fontIndex = 10;
        }

        this.fontId = attributes.getResourceId(fontIndex, 0);
        this.fontFamily = attributes.getString(fontIndex);
        attributes.getBoolean(14, false);
        this.shadowColor = ThemeColors.getColorStateList(context, attributes, 6);
        this.shadowDx = attributes.getFloat(7, 0.0F);
        this.shadowDy = attributes.getFloat(8, 0.0F);
        this.shadowRadius = attributes.getFloat(9, 0.0F);
        // Each TypedArray is recycled once its values have been copied into fields.
        attributes.recycle();
        TypedArray spacingAttributes = context.obtainStyledAttributes(styleRes, R.styleable.q);
        // hasLetterSpacing keeps an absent value apart from an explicit 0, so applyTypeface leaves
        // the paint's spacing alone when none is set.
        this.hasLetterSpacing = spacingAttributes.hasValue(0);
        this.letterSpacing = spacingAttributes.getFloat(0, 0.0F);
        spacingAttributes.recycle();
    }

    public final void resolveTypeface() {
        Typeface typeface = this.font;
        int style = this.style;
        // Does nothing when font is already set. A family name is tried first, and only if font is
        // still null does the generic family type decide.
        if(typeface == null) {
            String family = this.fontFamily;
            if(family != null) {
                typeface = Typeface.create(family, style);
                this.font = typeface;
            }
        }

        // Example: fontFamilyType 2 with style 1 yields a bold serif typeface.
        if(this.font == null) {
            int familyType = this.fontFamilyType;
            if(familyType != 1) {
                if(familyType != 2) {
                    if(familyType != 3) {
                        typeface = Typeface.DEFAULT;
                        this.font = typeface;
                    } else {
                        typeface = Typeface.MONOSPACE;
                        this.font = typeface;
                    }
                } else {
                    typeface = Typeface.SERIF;
                    this.font = typeface;
                }
            } else {
                typeface = Typeface.SANS_SERIF;
                this.font = typeface;
            }

            // The style is applied after the family is chosen, so bold and italic carry over to
            // the generic face.
            typeface = Typeface.create(typeface, style);
            this.font = typeface;
        }

    }

    public final Typeface loadTypeface(Context context) {
        // Returns the stored font without loading once resolved, including after a failed fetch.
        if(this.fontResolved) {
            return this.font;
        }

        // A restricted context skips the font resource and goes straight to the fallback.
        if(!context.isRestricted()) {
            try {
                // getFont may return null, in which case resolveTypeface below picks the fallback.
                Typeface typeface = ResourcesCompat.getFont(context, this.fontId);
                this.font = typeface;
                if(typeface != null) {
                    typeface = Typeface.create(typeface, this.style);
                    this.font = typeface;
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                // Fall back to the family typeface below.
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            }
        }

        // Runs after every attempt but only fills font if it is still null, so a loaded font is
        // kept.
        this.resolveTypeface();
        this.fontResolved = true;
        return this.font;
    }

    public final void fetchFontAsync(Context context, FontLoadCallback callback) {
        boolean synchronous = true;
        int fontId = this.fontId;
        Typeface cached;
        // Id 0 means no font resource, so the cache is only consulted for a real id.
        if(fontId != 0) {
            cached = ResourcesCompat.getCachedFont(context, fontId);
        } else {
            cached = null;
        }

        boolean isCached;
        if(cached != null) {
            isCached = true;
        } else {
            isCached = false;
        }

        // A cached font is loaded at once; otherwise only the fallback is set while the fetch goes
        // on.
        if(isCached) {
            this.loadTypeface(context);
        } else {
            this.resolveTypeface();
        }

        // Without a resource id nothing can be fetched, so the fallback is final and is reported
        // synchronously.
        if(fontId == 0) {
            this.fontResolved = true;
        }

        // A resolved font goes straight to the callback with synchronous set to true; otherwise a
        // FontRetrievalCallback completes the request later.
        if(this.fontResolved) {
            callback.onFontLoaded(this.font, synchronous);
        } else {
            FontRetrievalCallback retrievalCallback = new FontRetrievalCallback(this, callback);

            try {
                // A null handler makes ResourcesCompat deliver the result on the main thread.
                ResourcesCompat.getFont(context, fontId, retrievalCallback, (Handler)null);
            } catch (Resources.NotFoundException e) {
                this.fontResolved = true;
                callback.onFailed(1);
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
                this.fontResolved = true;
                callback.onFailed(-3);
            }
        }
    }

    public final void applyWithShadow(Context context, TextPaint paint, FontLoadCallback callback) {
        this.applyFont(context, paint, callback);
        ColorStateList colors = this.textColor;
        int color;
        if(colors != null) {
            // The colour is chosen for the paint's current drawable state, falling back to the
            // list's default colour.
            color = colors.getColorForState(paint.drawableState, colors.getDefaultColor());
        } else {
            // -16777216 is opaque black (0xFF000000), used when no text colour is set; a missing
            // shadow colour gives 0, fully transparent, so no shadow shows.
            color = -16777216;
        }

        paint.setColor(color);
        colors = this.shadowColor;
        if(colors != null) {
            color = colors.getColorForState(paint.drawableState, colors.getDefaultColor());
        } else {
            color = 0;
        }

        paint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, color);
    }

    public final void applyFont(Context context, TextPaint paint, FontLoadCallback callback) {
        int fontId = this.fontId;
        boolean isCached = false;
        Typeface typeface;
        if(fontId != 0) {
            typeface = ResourcesCompat.getCachedFont(context, fontId);
        } else {
            typeface = null;
        }

        if(typeface != null) {
            isCached = true;
        }

        // With a cached font the paint is set once. Otherwise fetchFontAsync may call
        // TextPaintCallback at once or later, setting the paint a second time.
        if(isCached) {
            typeface = this.loadTypeface(context);
            this.applyTypeface(context, paint, typeface);
        } else {
            // Apply the fallback now and the real font once it has loaded.
            this.resolveTypeface();
            typeface = this.font;
            this.applyTypeface(context, paint, typeface);
            // TextPaintCallback applies the loaded font to this same paint before it passes the
            // result on to the caller's callback.
            TextPaintCallback paintCallback = new TextPaintCallback(this, context, paint, callback);
            this.fetchFontAsync(context, paintCallback);
        }

    }

    public final void applyTypeface(Context context, TextPaint paint, Typeface typeface) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // A non-null result from FontWeightAdjuster, which works from the current configuration,
        // replaces the typeface.
        Typeface adjusted = FontWeightAdjuster.adjust(configuration, typeface);
        if(adjusted != null) {
            typeface = adjusted;
        }

        paint.setTypeface(typeface);
        // Style bits the typeface lacks are faked on the paint.
        int missingStyle = ~typeface.getStyle() & this.style;
        // Example: style 3 (bold italic) on a plain typeface of style 0 leaves missingStyle 3,
        // giving fake bold and a -0.25 skew; a bold typeface would leave only the skew.
        paint.setFakeBoldText((missingStyle & 1) != 0);
        float skew;
        if((missingStyle & 2) != 0) {
            skew = -0.25F;
        } else {
            skew = 0.0F;
        }

        paint.setTextSkewX(skew);
        paint.setTextSize(this.textSize);
        if(this.hasLetterSpacing) {
            paint.setLetterSpacing(this.letterSpacing);
        }

    }
}
