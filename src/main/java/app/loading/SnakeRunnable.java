/*
 * Completes a snake slide once the animation ends: it sets the token's cell to the snake's tail,
 * regroups the tokens sharing that cell, and passes the turn unless the roll was six.
 */
package app.loading;

class SnakeRunnable implements Runnable {
    final MoveLandingRunnable landing;

    SnakeRunnable(MoveLandingRunnable landing) {
        this.landing = landing;
    }

    @Override
    public void run() {
        this.landing.token.index = SnakeGameScreen.getSnakeEnd(landing.screen);
        System.out.println(" snake bites calling more than one");
        landing.screen.arrangeTokensOnCell(landing.token, true);

        if(SnakeGameScreen.getDiceValue(landing.screen)==6){
            landing.screen.passTurn(false);
        }else {
            landing.screen.passTurn(true);
        }

    }
}
