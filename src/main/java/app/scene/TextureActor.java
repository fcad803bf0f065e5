/*
 * Draws a texture as a bar filled from the left, its visible width set by how far x has moved past
 * startX as a fraction of width. slideTo() sets x. act() runs actions, copies the Actor's rotation
 * and scale and recomputes the fraction in updateFrame(). draw() renders the revealed part at the
 * fixed start point.
 */
package app.scene;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class TextureActor extends Actor {
    public float currentRotation;
    public float currentScaleX;
    public float currentScaleY;
    public float height;
    float progress;
    public float progressHeight;
    public float progressWidth;
    Texture region;
    int srcHeight;
    int srcWidth;
    int srcX;
    int srcY;
    public float startX;
    public float startY;
    public float width;
    public float x;
    public float y;

    public TextureActor(Group g, Texture reg, float x, float y, float width, float height) {
        this.region = reg;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.startX = x;
        this.startY = y;
        reg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        g.addActor(this);
        setScale(1.0f);
        setRotation(0.0f);
        setSize(width, height);
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
        // Nothing shows at first: updateFrame runs below with x equal to startX, so progress and
        // the drawn width are both 0.
        this.srcWidth = 0;
        this.srcHeight = this.region.getHeight();
        this.progressWidth = 0.0f;
        this.progressHeight = height;
        updateFrame();
        setPosition(x, y);
        setSize(width, height);
    }

    // Reveals the texture from the left in proportion to how far x has moved from its start.
    private void updateFrame() {
        // For example, startX 100, width 200 and x 150 give progress 0.25, so a 400-pixel texture
        // yields srcWidth 100, drawn 50 units wide. From x 300 on, progress clamps to 1.
        this.progress = (this.x - this.startX) / this.width;
        if (this.progress >= 1.0f) {
            this.srcWidth = this.region.getWidth();
            this.progress = 1.0f;
        } else {
            this.srcWidth = (int) (this.region.getWidth() * this.progress);
        }
        this.progressWidth = this.width * this.progress;
        this.region.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        this.currentRotation = getRotation();
        this.currentScaleX = getScaleX();
        this.currentScaleY = getScaleY();
        updateFrame();
    }

    public void slideTo(float localX, float localY) {
        this.x = this.startX + localX;
        setPosition(this.x, localY);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The origin is half the full width and height, so rotation and scale pivot on the whole
        // bar's centre, not on the centre of the revealed part.
        batch.draw(this.region, this.startX, this.startY, this.width / 2.0f, this.height / 2.0f, this.progressWidth, this.progressHeight, this.currentScaleX, this.currentScaleY, this.currentRotation, this.srcX, this.srcY, this.srcWidth, this.srcHeight, false, false);
    }
}
