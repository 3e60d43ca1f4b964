// Stand-in for the Honor game SDK's downloader end causes (renamed OkDownload EndCause).
package com.hihonor.gamesdk.okdownload.s49gmc.shngc;

public enum EndCause {
    COMPLETED, ERROR, CANCELED, TOKEN_ERR
}
