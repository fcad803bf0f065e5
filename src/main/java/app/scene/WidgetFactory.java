/*
 * Static helpers that build scene2d widgets from loaded assets. Each takes a Texture from an asset
 * store, turns on linear filtering, wraps it in an Image or Label, and sets position, size, a
 * centred origin, scale, visibility and touchability. It then adds the widget to the given Group
 * and returns it. The textures must already be loaded, since AssetManager.get does not load them.
 */
package app.scene;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.game.GameScreen;
import app.storage2.GameServices;

public class WidgetFactory {
    public static Texture createLabelImage(String name) {
        // Reads GameScreen.instance.resources rather than a passed manager, so GameScreen.instance
        // must be set; it returns the Texture itself.
        Texture t = GameScreen.instance.resources.get(name, Texture.class);
        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return t;
    }

    public static Texture createTexture(String name, AssetManager assets) {
        Texture t = assets.get(name, Texture.class);
        // Filtering is set on the shared Texture, so it holds for every user of that asset.
        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return t;
    }

    public static BitmapFont createBitmapFont(String name, float scale) {
        // Loads a fresh font from an internal file on each call instead of through an
        // AssetManager, so the caller owns the font and its texture.
        BitmapFont bf = new BitmapFont(GameServices.files.internal(name));
        bf.getData().setScale(scale, scale);
        // Linear filtering keeps glyphs smooth when the scale above enlarges or shrinks them.
        bf.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return bf;
    }

    public static Image createImage(Group g, String name, float x, float y, float width, float height, float scale, float scalePerc, boolean vis, Touchable touch, AssetManager assets) {
        Image i = new Image(createTexture(name, assets));
        i.setPosition(x, y);
        i.setSize(width, height);
        // The origin is set after setSize so that scaling centres on the final size; scale goes to
        // X and scalePerc to Y.
        i.setOrigin(i.getWidth() / 2.0f, i.getHeight() / 2.0f);
        i.setScale(scale, scalePerc);
        i.setVisible(vis);
        i.setTouchable(touch);
        g.addActor(i);
        return i;
    }

    public static Image createFlippedImage(Group g, String name, float x, float y, float width, float height, float scale, float scalePerc, boolean vis, Touchable touch, AssetManager assets, boolean flipX, boolean flipY) {
        Sprite t = new Sprite(createTexture(name, assets));
        // Only the Sprite's texture coordinates flip, so the shared Texture and other Images drawn
        // from it are unchanged.
        t.flip(flipX, flipY);
        Image i = new Image(t);
        i.setPosition(x, y);
        i.setSize(width, height);
        i.setOrigin(i.getWidth() / 2.0f, i.getHeight() / 2.0f);
        i.setScale(scale, scalePerc);
        i.setVisible(vis);
        i.setTouchable(touch);
        g.addActor(i);
        return i;
    }

    public static Image createNamedImage(Group g, String name, float x, float y, float width, float height, float scale, boolean vis, Touchable touch, String tag, AssetManager assets) {
        Image i = new Image(createTexture(name, assets));
        i.setPosition(x, y);
        i.setSize(width, height);
        i.setOrigin(i.getWidth() / 2.0f, i.getHeight() / 2.0f);
        i.setScale(scale, scale);
        i.setVisible(vis);
        i.setTouchable(touch);
        // The name lets Group.findActor locate this image later; the scale here is uniform.
        i.setName(tag);
        g.addActor(i);
        return i;
    }

    public static Image createColoredImage(Group g, String name, Color col, float x, float y, float width, float height, float scale, float scalePerc, boolean vis, Touchable touch, AssetManager assets) {
        Image i = new Image(createTexture(name, assets));
        i.setPosition(x, y);
        i.setSize(width, height);
        // The colour tints the texture as the batch draws it.
        i.setColor(col);
        i.setOrigin(i.getWidth() / 2.0f, i.getHeight() / 2.0f);
        i.setScale(scale, scalePerc);
        i.setVisible(vis);
        i.setTouchable(touch);
        g.addActor(i);
        return i;
    }

    public static Image createNamedColoredImage(Group g, String name, Color col, float x, float y, float width, float height, float scale, boolean vis, Touchable touch, String tag, AssetManager assets) {
        Image i = new Image(createTexture(name, assets));
        i.setPosition(x, y);
        i.setSize(width, height);
        i.setOrigin(i.getWidth() / 2.0f, i.getHeight() / 2.0f);
        i.setScale(scale, scale);
        i.setVisible(vis);
        i.setTouchable(touch);
        i.setColor(col);
        i.setName(tag);
        g.addActor(i);
        return i;
    }

    public static Label createLabel(Group g, String name, BitmapFont f, Color col, float x, float y, float width, float height, boolean vis, Touchable touch, boolean wrap, int align) {
        // A new LabelStyle is built on each call, so changing one label's style leaves the others
        // alone.
        Label l = new Label(name, new Label.LabelStyle(f, col));
        l.setPosition(x, y);
        l.setSize(width, height);
        l.setOrigin(l.getWidth() / 2.0f, l.getHeight() / 2.0f);
        l.setVisible(vis);
        l.setTouchable(touch);
        l.setWrap(wrap);
        l.setAlignment(align);
        g.addActor(l);
        return l;
    }

    /**
     * Like createLabel, but square and without wrapping.
     */
    public static Label createSquareLabel(Group g, String name, BitmapFont f, Color col, float x, float y, float size, int align, boolean vis, Touchable touch) {
        Label lab = new Label(name, new Label.LabelStyle(f, col));
        lab.setPosition(x, y);
        lab.setSize(size, size);
        lab.setOrigin(lab.getWidth() / 2.0f, lab.getHeight() / 2.0f);
        lab.setVisible(vis);
        lab.setTouchable(touch);
        lab.setAlignment(align);
        g.addActor(lab);
        return lab;
    }

    public static Container<Label> createLabelContainer(Group g, String name, BitmapFont f, Color col, float x, float y, float size, boolean vis, Touchable touch, boolean wrap, int align, String tag) {
        Label lab = new Label(name, new Label.LabelStyle(f, col));
        Container<Label> cont = new Container(lab);
        // Transform lets the container's scale and rotation reach the label.
        cont.setTransform(true);
        cont.setPosition(x, y);
        cont.setSize(size, size);
        cont.setOrigin(cont.getWidth() / 2.0f, cont.getHeight() / 2.0f);
        cont.setVisible(vis);
        cont.setTouchable(touch);
        lab.setWrap(wrap);
        lab.setAlignment(align);
        // The tag names the Label, not the Container, so findActor with it returns the Label.
        lab.setName(tag);
        g.addActor(cont);
        return cont;
    }
}
