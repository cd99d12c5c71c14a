{"home":{"online":"index.html","offline":"index.html"},"navigator":{"visible":true,"setting":false},"framework":"","archives":[]}
