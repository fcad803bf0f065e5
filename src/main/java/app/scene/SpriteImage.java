/*
 * An Image over a whole Texture that adds itself to the given Group when built and carries game
 * tags: kind, index and state (both -1 until set), text (empty) and selected. The constructor
 * keeps its start position in startX/startY and stores the scale passed in, which the Actor also
 * applies, in scale.
 */
package app.scene;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SpriteImage extends Image {
    public byte kind;
    public int index;
    public float originX;
    public float originY;
    public float scale;
    public boolean selected;
    public byte state;
    public float startX;
    public float startY;
    public String text;

    public SpriteImage(Group g, Texture reg, byte kind, float x, float y, float width, float height, float scale, boolean vis, Touchable touch) {
        super(reg);
        this.state = (byte) -1;
        this.text = "";
        this.index = -1;
        setPosition(x, y);
        this.startX = x;
        this.startY = y;
        this.kind = kind;
        setSize(width, height);
        setScale(scale);
        setVisible(vis);
        setTouchable(touch);
        g.addActor(this);
        this.scale = scale;
    }

    @Override
    public String toString() {
        return "[" + this.kind + "   " + this.index + "]";
    }
}
