/*
 * Completes a ladder climb once the slide ends: it sets the token's cell to the ladder top,
 * regroups the tokens sharing that cell, and passes the turn unless the roll was six.
 */
package app.loading;

class LadderRunnable implements Runnable {
    final MoveLandingRunnable landing;

    LadderRunnable(MoveLandingRunnable landing) {
        this.landing = landing;
    }

    @Override
    public void run() {
        this.landing.token.index = SnakeGameScreen.getLadderEnd(landing.screen);
        System.out.println(" ladder found calling more than one");
        landing.screen.arrangeTokensOnCell(landing.token, true);

        if(SnakeGameScreen.getDiceValue(landing.screen)==6){
            landing.screen.passTurn(false);
        }else {
            landing.screen.passTurn(true);
        }


    }
}
