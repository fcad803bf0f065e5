/*
 * Plays a frame animation inside a scene2d Group, in its own draw rectangle (drawX, drawY,
 * drawWidth, drawHeight) rather than the Actor's bounds. The constructor adds the actor to the
 * group with playing false. reset() rewinds stateTime to zero and sets playing, act() advances
 * stateTime every frame, and draw() picks the key frame for that time.
 */
package app.scene;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.storage2.GameServices;

public class AnimatedActor extends Actor {
    Animation animation;
    float drawHeight;
    float drawWidth;
    /**
     * Set only by the constructor and moveTo; draw() uses these, so Actor.setPosition does not
     * move the picture.
     */
    float drawX;
    float drawY;
    public boolean playing;
    /**
     * Seconds since the last reset(); act() keeps adding to it even while playing is false.
     */
    float stateTime;

    public AnimatedActor(Group g, TextureRegion[] frames, float duration, Animation.PlayMode mode, float x, float y, float w, float h) {
        this.animation = new Animation<>(duration, frames);
        this.animation.setPlayMode(mode);
        this.drawX = x;
        this.drawY = y;
        this.drawWidth = w;
        this.drawHeight = h;
        g.addActor(this);
        this.playing = false;
    }

    @Override
    public void act(float delta) {
        // Time advances from GameServices.graphics.getDeltaTime() rather than from delta.
        this.stateTime += GameServices.graphics.getDeltaTime();
    }

    public void moveTo(float x, float y) {
        this.drawX = x;
        this.drawY = y;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // A NORMAL animation is drawn only after reset(); a LOOP animation is always drawn.
        if (!this.playing || this.animation.getKeyFrame(this.stateTime) == null || this.animation.isAnimationFinished(this.stateTime) || Animation.PlayMode.NORMAL != this.animation.getPlayMode()) {
            // Reached when the NORMAL case fails. Here only a LOOP animation is drawn, with a
            // non-null frame that isAnimationFinished does not yet report as done, whether or not
            // playing is set; other play modes draw nothing.
            TextureRegion currentFrame = (TextureRegion) this.animation.getKeyFrame(this.stateTime);
            if (!(currentFrame == null || this.animation.isAnimationFinished(this.stateTime) || Animation.PlayMode.LOOP != this.animation.getPlayMode())) {
                batch.draw(currentFrame, this.drawX, this.drawY, this.drawWidth, this.drawHeight);
                return;
            }
            return;
        }
        batch.draw((TextureRegion) this.animation.getKeyFrame(this.stateTime), this.drawX, this.drawY, this.drawWidth, this.drawHeight);
    }

    public void reset() {
        this.stateTime = 0.0f;
        this.playing = true;
    }
}
