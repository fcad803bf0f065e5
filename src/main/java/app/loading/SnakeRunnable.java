package app.loading;

/**
 * Runs after the snake slide animation. It commits the new index, relays out the cell, and gives
 * another roll after a six.
 */
class SnakeRunnable implements Runnable {
    final MoveLandingRunnable newName;

    SnakeRunnable(MoveLandingRunnable halfLocalReference) {
        this.newName = halfLocalReference;
    }

    @Override
    public void run() {
        this.newName.token.index = SnakeGameScreen.getSnakeEnd(newName.screen);
        System.out.println(" snake bites calling more than one");
        newName.screen.arrangeTokensOnCell(newName.token, true);

        if(SnakeGameScreen.getDiceValue(newName.screen)==6){
            newName.screen.passTurn(false);
        }else {
            newName.screen.passTurn(true);
        }

    }
}
